/*
 * Swing status line that shows the simulation time, or a calendar date in date mode, on the left
 * and the body count on the right. Both labels are rebuilt from the document's parameters on
 * demand. Document events of type 0 and 3 refresh the count, while type 1 and panel events of type
 * 0 refresh the time. setDateMode re-renders the time at once.
 */
package syviDor;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StatusBar extends JPanel implements DocumentChangeListener, EvolveListener,
        SelectionChangeListener {
    private SimulationDocument system;

    private Settings units;

    private boolean dateMode = false;

    private JLabel objectCountLabel;

    private JLabel timeLabel;

    private NumberFormat countFormat;

    private NumberFormat timeFormat;

    private SimpleDateFormat dateFormat;

    private Date date;

    public StatusBar(final SimulationDocument system, final Settings units) {
        this.timeFormat = new ScientificFormat();
        this.dateFormat = new SimpleDateFormat("G yyyy MMM dd, HH:mm:ss");
        this.date = new Date();
        this.system = system;
        this.units = units;

        // Time and date
        timeLabel = new JLabel();
        timeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // The formats, the date and the document fields assigned above must be set before this
        // call, because it reads them.
        updateTimeLabel();

        // Object count
        countFormat = new DecimalFormat();
        countFormat.setMinimumFractionDigits(0);
        countFormat.setMaximumFractionDigits(0);
        objectCountLabel = new JLabel();
        objectCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        objectCountLabel.setToolTipText("The current number of objects");
        updateCountLabel();

        // Configure the panel
        setLayout(new BorderLayout(10, 0));
        add(timeLabel, BorderLayout.WEST);
        add(objectCountLabel, BorderLayout.CENTER);
        // The right border grows by 15 pixels only under the system look and feel, and only when
        // the apple.awt.showGrowBox system property is true.
        int adjust = 0;
        if (DialogHelper.isSystemLookAndFeel()) {
            if (Boolean.getBoolean("apple.awt.showGrowBox")) {
                adjust = 15;
            }
        }
        setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3 + adjust));
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public String toString() {
        return getClass().getName();
    }

    public void onDocumentChanged(final DocumentChangeEvent event) {
        if (event.getType() == 0) {
            updateCountLabel();
        }
        else if (event.getType() == 1) {
            updateTimeLabel();
        }
        else if (event.getType() == 3) {
            updateCountLabel();
        }
    }

    public void handleEvent(PanelEvent event) {
        if (event.getType() == 0) {
            updateTimeLabel();
        }
    }

    public void onSelectionChanged(SelectionChangeEvent event) {
    }

    public void setDateMode(final boolean state) {
        dateMode = state;
        updateTimeLabel();
    }

    private void updateTimeLabel() {
        final String label = (dateMode ? "Date: " : "Time: ");
        final double baseTime = system.getParameters().getTime();

        String displayString;
        if (dateMode) {
            // Base time is treated as seconds and shifted by the 1970 epoch constant into the
            // milliseconds Date expects. Values outside the long range, and NaN, which fails both
            // comparisons, get the fallback text instead of a clamped cast.
            final double msDouble = 1000 * (baseTime - DialogHelper.EPOCH_1970);
            if (Long.MIN_VALUE <= msDouble && msDouble <= Long.MAX_VALUE) {
                date.setTime((long) msDouble);
                displayString = label + dateFormat.format(date);
            }
            else {
                displayString = label + "Too large to display as a date";
            }
        }
        else {
            // Unit slot 29 converts the base time into the display unit, and the tooltip names
            // that unit in the plural.
            String timeString = timeFormat.format(units.getElement(29).fromBase(baseTime));
            displayString = label + timeString;
        }
        timeLabel.setText(displayString);
        timeLabel.setToolTipText(
                dateMode ? "The date" : "The time in " + units.getElement(29).getPluralName());
    }

    private void updateCountLabel() {
        final int bodies = system.getParameters().getBodyCount();
        String text = "";
        // A locked parameter set gets the Evolving prefix. Example: 1 body reads "1 Object", while
        // 0 and 1234 bodies read "0 Objects" and "1,234 Objects", grouped per the default locale.
        if (system.getParameters().isLocked()) {
            text += "Evolving : ";
        }
        text += countFormat.format(bodies) + " Object";
        if (bodies != 1) {
            text += "s";
        }
        objectCountLabel.setText(text);
    }
}
