/*
 * Color chooser panel with three clickable grids: a main palette built from per-channel ranges and
 * an intensity count, an optional grayscale column, and a square grid of recently picked colors.
 * buildChooser creates the grids, their mouse listeners and the Box layout. uninstallChooserPanel
 * detaches the listeners and drops the references, so it must follow a build. Picks in the palette
 * or grayscale column set the chooser's selected color and are pushed into the recent grid; picks
 * in the recent grid only set the selection.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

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

public class ColorSwatchChooser extends ColorChooserBase {
   
   /****************************************************************
    * basic data
    ****************************************************************/
   
   private String displayName = UIManager.getString("ColorChooser.swatchesNameText");
   /**
    * Both icons are private and never assigned in this class, so the two icon getters return null.
    */
   private Icon smallDisplayIcon = null;
   private Icon largeDisplayIcon = null;
   
   /**
    * The intensity count and the per-channel bounds are passed unchanged to the palette in
    * buildChooser. The constructors default to 6 intensities and 0–255 for every channel.
    */
   private int intensities;
   private int minRed, maxRed, minGreen, maxGreen, minBlue, maxBlue;
   
   /****************************************************************
    * GUI components
    ****************************************************************/
   
   public ColorPalette swatchPanel;
   /**
    * Stays null when the channel ranges share no usable gray interval; every use of it checks for
    * that.
    */
   public GrayscaleCell grayscaleSwatchPanel;
   public RecentColorsPanel recentSwatchPanel;
   
   /****************************************************************
    * mouse listeners
    ****************************************************************/
   
   public MouseListener swatchMouseListener,
                        grayscaleMouseListener,
                        recentMouseListener;
   
   /****************************************************************
    * constructor (defaults)
    ****************************************************************/
   
   public ColorSwatchChooser() {
      this(6);
   }
   
   /****************************************************************
    * constructor (intensities)
    ****************************************************************/
   
   public ColorSwatchChooser(int intensities) {
      this(intensities, 0, 255);
   }
   
   /****************************************************************
    * constructor (color minimum / maximum)
    ****************************************************************/
   
   public ColorSwatchChooser(int intensities, int min, int max) {
      // One shared min/max is copied to red, green and blue, e.g. (6, 50, 200) gives every channel
      // 50–200.
      this(intensities, min, max, min, max, min, max);
   }
   
   /****************************************************************
    * constructor (red / green / blue minimum / maximum)
    ****************************************************************/
   
   public ColorSwatchChooser(int intensities,
                  int minRed, int maxRed,
                  int minGreen, int maxGreen,
                  int minBlue, int maxBlue) {
      this.intensities = intensities;
      this.minRed = minRed;
      this.maxRed = maxRed;
      this.minGreen = minGreen;
      this.maxGreen = maxGreen;
      this.minBlue = minBlue;
      this.maxBlue = maxBlue;
   }
   
   /****************************************************************
    * install chooser panel
    ****************************************************************/
   
   public void installChooserPanel(JColorChooser chooser) {
      // Adds nothing to the superclass behaviour.
      super.installChooserPanel(chooser);
   }
   
   /****************************************************************
    * uninstall chooser panel
    ****************************************************************/
   
   public void uninstallChooserPanel(JColorChooser chooser) {
      // The superclass runs first, then the listeners come off the grids. swatchPanel and
      // recentSwatchPanel are dereferenced without a null check, so buildChooser must have run
      // before this.
      super.uninstallChooserPanel(chooser);
      swatchPanel.removeMouseListener(swatchMouseListener);
      if (grayscaleSwatchPanel != null) {
         grayscaleSwatchPanel.removeMouseListener(grayscaleMouseListener);
      }
      recentSwatchPanel.removeMouseListener(recentMouseListener);
      // Dropping the references and removing all children lets a later buildChooser start from an
      // empty panel.
      swatchPanel = null;
      grayscaleSwatchPanel = null;
      recentSwatchPanel = null;
      swatchMouseListener = null;
      grayscaleMouseListener = null;
      recentMouseListener = null;
      removeAll();
   }
   
   /****************************************************************
    * update chooser panel
    ****************************************************************/
   
   public void updateChooser() {
   }
   
   /****************************************************************
    * build chooser GUI controls
    ****************************************************************/
   
   public void buildChooser() {
      // build the main swatch panel
      
      swatchPanel = new ColorPalette(intensities, minRed, maxRed, minGreen, maxGreen, minBlue, maxBlue);
      // The grayscale and recent grids copy this cross style, so changing it here changes all
      // three.
      swatchPanel.setCrossStyle(1);
      swatchMouseListener = new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            // Results of colorAt that are null are ignored, so the selection and the recent grid
            // change only when a color comes back.
            Color newColor = swatchPanel.colorAt(e.getX(), e.getY());
            if (newColor != null) {
               getColorSelectionModel().setSelectedColor(newColor);
               recentSwatchPanel.addColor(newColor);
            }
         }
      };
      swatchPanel.addMouseListener(swatchMouseListener);
      swatchPanel.getAccessibleContext().setAccessibleName(getDisplayName());
      
      // build the grayscale swatch panel
      
      int delta = Math.max(Math.max(swatchPanel.getMinRed(), swatchPanel.getMinGreen()), swatchPanel.getMinBlue());
      int max = Math.min(Math.min(swatchPanel.getMaxRed(), swatchPanel.getMaxGreen()), swatchPanel.getMaxBlue());
      // The gray column spans the overlap of the three channel ranges, from the largest minimum to
      // the smallest maximum. E.g. red 0–255, green 40–255 and blue 0–200 give 40–200. An empty
      // overlap, or one that is a single value, builds no grayscale grid.
      if (delta < max) {
         // One column with as many rows as the palette, so it lines up beside it.
         grayscaleSwatchPanel = new GrayscaleCell(swatchPanel.getRowCount(), 1, delta, max);
         grayscaleSwatchPanel.setCrossStyle(swatchPanel.getCrossStyle());
         // The Dimensions are copied, so a later size change on one grid does not alter another
         // grid's object.
         grayscaleSwatchPanel.setCellSize(new Dimension(swatchPanel.getCellSize()));
         grayscaleSwatchPanel.setGap(new Dimension(swatchPanel.getGap()));
         grayscaleMouseListener = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
               Color newColor = grayscaleSwatchPanel.colorAt(e.getX(), e.getY());
               if (newColor != null) {
                  getColorSelectionModel().setSelectedColor(newColor);
                  // Grayscale picks are recorded in the recent grid, just like palette picks.
                  recentSwatchPanel.addColor(newColor);
               }
            }
         };
         grayscaleSwatchPanel.addMouseListener(grayscaleMouseListener);
         grayscaleSwatchPanel.getAccessibleContext().setAccessibleName(getDisplayName());
      }
      
      // build the recent swatch panel
      
      int rows = swatchPanel.getRowCount();
      // The recent grid is square, with the palette's row count on each side; e.g. 6 rows give 36
      // slots. Every slot starts as the look and feel's default recent color.
      int cols = rows;
      ColorBuffer swatchBuffer = new ColorBuffer(rows * cols, UIManager.getColor("ColorChooser.swatchesDefaultRecentColor"));
      recentSwatchPanel = new RecentColorsPanel(swatchBuffer, rows, cols);
      recentSwatchPanel.setCrossStyle(swatchPanel.getCrossStyle());
      recentSwatchPanel.setCellSize(new Dimension(swatchPanel.getCellSize()));
      recentSwatchPanel.setGap(new Dimension(swatchPanel.getGap()));
      recentMouseListener = new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            Color newColor = recentSwatchPanel.colorAt(e.getX(), e.getY());
            // Recent picks only set the selection and are not added to the recent buffer again.
            if (newColor != null) {
               getColorSelectionModel().setSelectedColor(newColor);
            }
         }
      };
      recentSwatchPanel.addMouseListener(recentMouseListener);
      recentSwatchPanel.getAccessibleContext().setAccessibleName(UIManager.getString("ColorChooser.swatchesRecentText"));
      
      // descriptive Bevel border
      
      CompoundBorder border = new CompoundBorder(
         new BevelBorder(BevelBorder.LOWERED),
         new EmptyBorder(1, 1, 1, 1)
      );
      
      // add panels to the chooser panel
      
      JPanel mainPanel = new JPanel(new BorderLayout());
      // One border instance is shared by the main, grayscale and recent wrappers.
      mainPanel.setBorder(border);
      mainPanel.add(swatchPanel, BorderLayout.CENTER);
      
      // The grayscale wrapper is added to the Box even when it stays empty and unbordered, so the
      // row always has the same slots.
      JPanel grayscalePanel = new JPanel(new BorderLayout());
      if (grayscaleSwatchPanel != null) {
         grayscalePanel.setBorder(border);
         grayscalePanel.add(grayscaleSwatchPanel, BorderLayout.CENTER);
      }
      
      JPanel recentTemp = new JPanel(new BorderLayout());
      recentTemp.setBorder(border);
      recentTemp.add(recentSwatchPanel, BorderLayout.CENTER);
      JLabel recentLabel = new JLabel(UIManager.getString("ColorChooser.swatchesRecentText"));
      recentLabel.setLabelFor(recentSwatchPanel);
      JPanel recentPanel = new JPanel(new BorderLayout());
      recentPanel.add(recentLabel, BorderLayout.NORTH);
      recentPanel.add(recentTemp, BorderLayout.CENTER);
      
      // aggregate subpanels
      
      JPanel sessionPanel = new JPanel();
      sessionPanel.add(recentPanel);
      
      Box box = new Box(BoxLayout.X_AXIS);
      box.add(Box.createRigidArea(new Dimension(5,5)));
      box.add(mainPanel);
      box.add(Box.createRigidArea(new Dimension(10,10)));
      box.add(grayscalePanel);
      box.add(Box.createRigidArea(new Dimension(10,10)));
      box.add(sessionPanel);
      add(box);
      
   }
   
   /****************************************************************
    * return panel display name
    ****************************************************************/
   
   public String getDisplayName() {
      return displayName;
   }
   
   /****************************************************************
    * return a small display icon of the panel
    ****************************************************************/
   
   public Icon getSmallDisplayIcon() {
      return smallDisplayIcon;
   }
   
   /****************************************************************
    * return a large display icon of the panel
    ****************************************************************/
   
   public Icon getLargeDisplayIcon() {
      return largeDisplayIcon;
   }
   
   /****************************************************************
    * set display name
    ****************************************************************/
   
   public void setDisplayName(String displayName) {
      // Renaming after buildChooser does not change the accessible names, which were copied from
      // getDisplayName at build time.
      this.displayName = displayName;
   }
   
}
