/*
 * Builds the "Model" options page: a checkbox for right-button navigation and eight labelled color
 * swatches, each filled from DisplaySettings.instance by loadSettings and written back by
 * saveSettings. The constructor loads the current values, gives every swatch the same color
 * chooser, and lays the swatches out as two four-row label/swatch grids side by side under a
 * titled border. Edits stay in the controls until saveSettings copies them into the shared
 * settings.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.colorchooser.AbstractColorChooserPanel;

public class ModelColorPanel extends ViewOptionsPanel {

    /**
     * Checkbox to determine if right button is used for navigation.
     */
    private JCheckBox rightButtonCheckBox = new JCheckBox("Use Right Button For Navigation");

    /**
     * Components for choosing colors.
     */
    private ColorSwatch dataChooser = new ColorSwatch();
    /**
     * Each swatch stands for one DisplaySettings color, except namesChooser, which saveSettings
     * writes to both the star and the planet name color.
     */
    private ColorSwatch namesChooser = new ColorSwatch();
    private ColorSwatch velocityChooser = new ColorSwatch();
    private ColorSwatch accelerationChooser = new ColorSwatch();
    private ColorSwatch closedOrbitsChooser = new ColorSwatch();
    private ColorSwatch openOrbitsChooser = new ColorSwatch();
    private ColorSwatch axesChooser = new ColorSwatch();
    private ColorSwatch anglesChooser = new ColorSwatch();

    /**
     * Create a ModelColorPanel.
     */
    public ModelColorPanel() {
        // Field initializers run after this call returns and before the rest of the body, so the
        // swatches and checkbox already exist when loadSettings runs next.
        super("Model");
        // Load existing settings.
        loadSettings();
        // One shared color chooser for all swatches.
        JColorChooser colorChooser = new JColorChooser();
        // A single RGB panel replaces the default chooser tabs, and this one JColorChooser
        // instance is handed to all eight swatches, so they share its selection model and preview.
        colorChooser.setChooserPanels(new AbstractColorChooserPanel[] {new RgbColorChooserPanel(255, 10)});
        colorChooser.setPreviewPanel(new ColorPreview(colorChooser.getSelectionModel()));
        dataChooser.setColorChooser(colorChooser);
        namesChooser.setColorChooser(colorChooser);
        velocityChooser.setColorChooser(colorChooser);
        accelerationChooser.setColorChooser(colorChooser);
        closedOrbitsChooser.setColorChooser(colorChooser);
        openOrbitsChooser.setColorChooser(colorChooser);
        axesChooser.setColorChooser(colorChooser);
        anglesChooser.setColorChooser(colorChooser);
        JLabel dataLabel = new JLabel("Data");
        JLabel namesLabel = new JLabel("Names");
        JLabel velocityLabel = new JLabel("Velocity");
        JLabel accelerationLabel = new JLabel("Acceleration");
        JLabel closedOrbitsLabel = new JLabel("Closed Orbits");
        JLabel openOrbitsLabel = new JLabel("Open Orbits");
        JLabel axesLabel = new JLabel("Axes");
        JLabel anglesLabel = new JLabel("Angles");
        // setLabelFor ties each label to its swatch, so pressing a label's displayed mnemonic
        // moves focus to that swatch.
        dataLabel.setLabelFor(dataChooser);
        namesLabel.setLabelFor(namesChooser);
        velocityLabel.setLabelFor(velocityChooser);
        accelerationLabel.setLabelFor(accelerationChooser);
        closedOrbitsLabel.setLabelFor(closedOrbitsChooser);
        openOrbitsLabel.setLabelFor(openOrbitsChooser);
        axesLabel.setLabelFor(axesChooser);
        anglesLabel.setLabelFor(anglesChooser);
        // Mnemonics are set only under the cross-platform look and feel; the nine letters are all
        // distinct, so each key reaches exactly one control.
        if (DialogHelper.isCrossPlatformLookAndFeel()) {
            rightButtonCheckBox.setMnemonic('U');
            dataLabel.setDisplayedMnemonic('A');
            namesLabel.setDisplayedMnemonic('N');
            velocityLabel.setDisplayedMnemonic('V');
            accelerationLabel.setDisplayedMnemonic('C');
            closedOrbitsLabel.setDisplayedMnemonic('L');
            openOrbitsLabel.setDisplayedMnemonic('O');
            axesLabel.setDisplayedMnemonic('X');
            anglesLabel.setDisplayedMnemonic('E');
        }
        // Arrange components with GridLayout, and use compound
        // borders to get the titled border around the group.
        JPanel panel1 = new JPanel(new GridLayout(0, 2, 5, 10));
        // GridLayout(0, 2) gives any number of two-cell rows, so each label lands beside its
        // swatch only while they are added in label-then-swatch pairs.
        panel1.add(dataLabel);
        panel1.add(dataChooser);
        panel1.add(namesLabel);
        panel1.add(namesChooser);
        panel1.add(velocityLabel);
        panel1.add(velocityChooser);
        panel1.add(accelerationLabel);
        panel1.add(accelerationChooser);
        JPanel panel2 = new JPanel(new GridLayout(0, 2, 5, 10));
        panel2.add(closedOrbitsLabel);
        panel2.add(closedOrbitsChooser);
        panel2.add(openOrbitsLabel);
        panel2.add(openOrbitsChooser);
        panel2.add(axesLabel);
        panel2.add(axesChooser);
        panel2.add(anglesLabel);
        panel2.add(anglesChooser);
        // The two four-row grids sit side by side with a 10-pixel gap, making a four-by-four block
        // of labels and swatches.
        JPanel contentPanel = new JPanel(new GridLayout(0, 2, 10, 10));
        contentPanel.add(panel1);
        contentPanel.add(panel2);
        contentPanel.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Colors:"),
                DialogHelper.emptyBorder(10)));
        add(rightButtonCheckBox, BorderLayout.CENTER);
        add(contentPanel, BorderLayout.SOUTH);
    }

    /**
     * Load current settings. 
     */
    public void loadSettings() {
        // Runs the superclass load first, then overwrites every control from
        // DisplaySettings.instance; calling it again discards any unsaved edits on this page.
        super.loadSettings();
        rightButtonCheckBox.setSelected(DisplaySettings.instance.isUseRightButtonForNavigation());
        dataChooser.setColor(DisplaySettings.instance.getDataColor());
        // Only the star name color is read back, so if the planet name color differs, the swatch
        // shows the star color and the next save overwrites the planet color with it.
        namesChooser.setColor(DisplaySettings.instance.getStarNameColor());
        velocityChooser.setColor(DisplaySettings.instance.getVelocityColor());
        accelerationChooser.setColor(DisplaySettings.instance.getAccelerationColor());
        closedOrbitsChooser.setColor(DisplaySettings.instance.getClosedOrbitColor());
        openOrbitsChooser.setColor(DisplaySettings.instance.getOpenOrbitColor());
        axesChooser.setColor(DisplaySettings.instance.getAxisColor());
        anglesChooser.setColor(DisplaySettings.instance.getAngleColor());
    }

    /**
     * Save current settings. 
     */
    public void saveSettings() {
        // The superclass saves its own part first; each value below is then taken from getColor2
        // on its swatch and written straight into the shared DisplaySettings.instance.
        super.saveSettings();
        DisplaySettings.instance.setUseRightButtonForNavigation(rightButtonCheckBox.isSelected());
        DisplaySettings.instance.setDataColor(dataChooser.getColor2());
        DisplaySettings.instance.setStarNameColor(namesChooser.getColor2());
        DisplaySettings.instance.setPlanetNameColor(namesChooser.getColor2());
        DisplaySettings.instance.setVelocityColor(velocityChooser.getColor2());
        DisplaySettings.instance.setAccelerationColor(accelerationChooser.getColor2());
        DisplaySettings.instance.setClosedOrbitColor(closedOrbitsChooser.getColor2());
        DisplaySettings.instance.setOpenOrbitColor(openOrbitsChooser.getColor2());
        DisplaySettings.instance.setAxisColor(axesChooser.getColor2());
        DisplaySettings.instance.setAngleColor(anglesChooser.getColor2());
    }
}
