/*
 * Colour chooser panel with three gradient grids and a recent-colours grid. Pressing a cell in any
 * gradient sets the chooser's selected colour and pushes it into the recent grid, while pressing a
 * recent cell only selects it. buildChooser creates every grid, listener and label from level,
 * gridWidth and gridHeight, and uninstallChooserPanel detaches those listeners, nulls the fields
 * and removes all children, so the two must be paired. updateChooser does nothing, so a selection
 * made elsewhere is not reflected in this panel.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.IndexColorModel;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Three gradient swatch grids built from one colour level and a grid width and height, plus a
 * recent-colours grid. All subcomponents exist only between buildChooser and uninstallChooserPanel.
 */
public class RgbColorChooserPanel extends ColorChooserBase
{
	/**
	 * Starts as the look-and-feel swatches tab name; AstroColorChooser prefixes it through
	 * setDisplayName.
	 */
	private String	displayName = UIManager.getString("ColorChooser.swatchesNameText");
	private Icon	smallIcon = null;
	private Icon	largeIcon = null;
	/**
	 * Fixed at construction and read only by buildChooser, so changing them needs a rebuild to
	 * take effect.
	 */
	private int	level, gridWidth, gridHeight;
    public ColorGradient redSwatches;
    public GreenColourScheme greenSwatches;
    public BlueColourScheme blueSwatches;
    public RecentColorsPanel recentSwatches;
	public MouseListener redListener;
	public MouseListener greenListener;
	public MouseListener	blueListener;
	public MouseListener	recentListener;

	/**
	 * Defaults to 255 for the level and 16 for the grid width and height.
	 */
	public RgbColorChooserPanel()
	{
		this(255);
	}

	public RgbColorChooserPanel(int level)
	{
		this(level, 16);
	}

	public RgbColorChooserPanel(int level, int size)
	{
		// A square grid: size is used for both width and height.
		this(level, size, size);
	}

	public RgbColorChooserPanel(int level, int gridWidth, int gridHeight)
	{
		this.level = level;
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
	}

	public void installChooserPanel(JColorChooser enclosingChooser)
	{
		super.installChooserPanel(enclosingChooser);
	}

	public void uninstallChooserPanel(JColorChooser enclosingChooser)
	{
		// Must follow a buildChooser call, since the swatch and listener fields are dereferenced
		// directly.
		super.uninstallChooserPanel(enclosingChooser);

		// empty swatches' listeners and references
		redSwatches.removeMouseListener(redListener);
		greenSwatches.removeMouseListener(greenListener);
		blueSwatches.removeMouseListener(blueListener);
		recentSwatches.removeMouseListener(recentListener);

		// Nulling drops the panel's references, so the next buildChooser starts from fresh grids.
		redSwatches = null;
		greenSwatches = null;
		blueSwatches = null;
		recentSwatches = null;
		redListener = null;
		greenListener = null;
		blueListener = null;
		recentListener = null;

		removeAll();   // strip out all the sub-components
	}

	public void updateChooser()
	{
	}

	public void buildChooser()
	{
        redSwatches = new ColorGradient(level, gridWidth, gridHeight);
        redSwatches.setCrossStyle(IndexColorModel.OPAQUE);

        redListener = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				Color c = redSwatches.colorAt(e.getX(), e.getY());
				// A null result from colorAt is ignored, leaving the selection and the recent list
				// unchanged.
				if (c != null)
				{
					// The colour goes to the chooser's shared selection model first, then into the
					// recent grid.
					getColorSelectionModel().setSelectedColor(c);
					recentSwatches.addColor(c);
				}
			}
		};
		redSwatches.addMouseListener(redListener);
		redSwatches.getAccessibleContext().setAccessibleName(getDisplayName());

        greenSwatches = new GreenColourScheme(level, gridWidth, gridHeight);
        greenSwatches.setCrossStyle(IndexColorModel.OPAQUE);

        greenListener = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				Color c = greenSwatches.colorAt(e.getX(), e.getY());
				if (c != null)
				{
					getColorSelectionModel().setSelectedColor(c);
					recentSwatches.addColor(c);
				}
			}
		};
		greenSwatches.addMouseListener(greenListener);
		greenSwatches.getAccessibleContext().setAccessibleName(getDisplayName());

        blueSwatches = new BlueColourScheme(level, gridWidth, gridHeight);
        blueSwatches.setCrossStyle(IndexColorModel.OPAQUE);

        blueListener = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				Color c = blueSwatches.colorAt(e.getX(), e.getY());
				if (c != null)
				{
					getColorSelectionModel().setSelectedColor(c);
					recentSwatches.addColor(c);
				}
			}
		};
		blueSwatches.addMouseListener(blueListener);
		blueSwatches.getAccessibleContext().setAccessibleName(getDisplayName());

		// The recent grid is half the red grid in each direction, rounding up: 10 rows give
		// (10+1)>>1 = 5 and 7 rows give 4, so a 10 by 10 gradient yields a 5 by 5 recent grid with
		// 25 buffer slots.
		int w = (redSwatches.getRowCount() + 1) >> 1;
		int h = (redSwatches.getColumnCount() + 1) >> 1;
		// The buffer holds exactly w*h colours and starts filled with the look-and-feel default
		// recent colour.
		recentSwatches = new RecentColorsPanel(
			new ColorBuffer(w*h, UIManager.getColor("ColorChooser.swatchesDefaultRecentColor")),
			w,
			h);
		// Seeds the recent list with the red grid's default colour, so it starts with that colour.
		recentSwatches.addColor(redSwatches.getDefaultColor());
		// Copies cell size and gap so the recent cells line up with the gradient cells.
		recentSwatches.setCellSize(new Dimension(redSwatches.getCellSize()));
		recentSwatches.setGap(new Dimension(redSwatches.getGap()));

		recentListener = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				Color c = recentSwatches.colorAt(e.getX(), e.getY());
				if (c != null)
				{
					// Recent picks are not re-added to the recent list.
					getColorSelectionModel().setSelectedColor(c);
				}
			}
		};
		recentSwatches.addMouseListener(recentListener);
		recentSwatches.getAccessibleContext().setAccessibleName(UIManager.getString("ColorChooser.swatchesRecentText"));

		// One border instance is shared by all four grid holders.
		CompoundBorder compoundBorder = new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(1, 1, 1, 1));
		JPanel p1 = new JPanel(new BorderLayout());
		p1.setBorder(compoundBorder);
		p1.add(redSwatches, BorderLayout.CENTER);
		// The level is part of the caption, so a level of 255 ends the red label with "=255:".
		JLabel lab = new JLabel(UIManager.getString("ColorChooser.rgbRedText")+"="+level+":");
		lab.setLabelFor(redSwatches);

		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.add(lab, BorderLayout.NORTH);
		leftPanel.add(p1, BorderLayout.CENTER);

		JPanel p2 = new JPanel(new BorderLayout());
		p2.setBorder(compoundBorder);
		p2.add(greenSwatches, BorderLayout.CENTER);
		lab = new JLabel(UIManager.getString("ColorChooser.rgbGreenText")+"="+level+":");
		lab.setLabelFor(greenSwatches);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(lab, BorderLayout.NORTH);
		centerPanel.add(p2, BorderLayout.CENTER);

		JPanel p3 = new JPanel(new BorderLayout());
		p3.setBorder(compoundBorder);
		p3.add(blueSwatches, BorderLayout.CENTER);
		lab = new JLabel(UIManager.getString("ColorChooser.rgbBlueText")+"="+level+":");
		lab.setLabelFor(blueSwatches);

		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(lab, BorderLayout.NORTH);
		rightPanel.add(p3, BorderLayout.CENTER);

		JPanel p4 = new JPanel(new BorderLayout());
		p4.setBorder(compoundBorder);
		p4.add(recentSwatches, BorderLayout.CENTER);
		lab = new JLabel(UIManager.getString("ColorChooser.swatchesRecentText"));
		lab.setLabelFor(recentSwatches);

		JPanel recentPanel = new JPanel(new BorderLayout());
		recentPanel.add(lab, BorderLayout.NORTH);
		recentPanel.add(p4, BorderLayout.CENTER);
		// Wrapping in a default FlowLayout panel keeps the recent grid at its preferred size
		// instead of stretching it to the box height.
		p4 = new JPanel();
		p4.add(recentPanel);

		// Left to right: a 5-pixel gap, red, green and blue grids, then the recent grid, separated
		// by 10-pixel gaps.
		Box	paletteHolder = new Box(BoxLayout.X_AXIS);
		paletteHolder.add(Box.createRigidArea(new Dimension(5, 5)));

		paletteHolder.add(leftPanel);
		paletteHolder.add(Box.createRigidArea(new Dimension(10, 10)));
		paletteHolder.add(centerPanel);
		paletteHolder.add(Box.createRigidArea(new Dimension(10, 10)));
		paletteHolder.add(rightPanel);
		paletteHolder.add(Box.createRigidArea(new Dimension(10, 10)));
		paletteHolder.add(p4);

		add(paletteHolder);
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public Icon getSmallDisplayIcon()
	{
		return smallIcon;
	}

	public Icon getLargeDisplayIcon()
	{
		return largeIcon;
	}

	public void setDisplayName(String name)
	{
		displayName = name;
	}
}
