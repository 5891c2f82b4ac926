package syviDor;

import javax.swing.table.AbstractTableModel;

/**
 * Table model listing the properties and orbital elements of every body in a
 * star system.
 */
public class OrbitTableModel extends AbstractTableModel {

  // ----------------------------------------------------------------------
  // CONSTANTS
  // ----------------------------------------------------------------------

  /**
   * the list of all displayed columns by index
   *
   */
  public static final StarProperty[] COLUMNS = {
      StarProperty.name, StarProperty.color,
      StarProperty.radius, StarProperty.luminosity, StarProperty.mass,
      StarProperty.absPosX, StarProperty.absPosY, StarProperty.absPosZ,
      StarProperty.absVelX, StarProperty.absVelY, StarProperty.absVelZ,
      StarProperty.parent, StarProperty.lineage,
      StarProperty.distance, StarProperty.speed, StarProperty.period,
      StarProperty.orbPosX, StarProperty.orbPosY, StarProperty.orbPosZ,
      StarProperty.orbVelX, StarProperty.orbVelY, StarProperty.orbVelZ,
      StarProperty.semiMajor, StarProperty.eccentricity, StarProperty.inclination,
      StarProperty.ascNode, StarProperty.periLong, StarProperty.trueLong,
      StarProperty.eccenLong, StarProperty.meanLong,
      StarProperty.trueAnom, StarProperty.eccenAnom, StarProperty.meanAnom,
      StarProperty.periArg
    };

  /**
   * the class of each column of displayed data
   *
   */
  private static final Class[] COLUMN_CLASSES = {
      OrbitTableModel.stringClass == null ? (OrbitTableModel.stringClass = loadClass("java.lang.String")) : OrbitTableModel.stringClass,
      OrbitTableModel.colorClass == null ? (OrbitTableModel.colorClass = loadClass("java.awt.Color")) : OrbitTableModel.colorClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.stringClass == null ? (OrbitTableModel.stringClass = loadClass("java.lang.String")) : OrbitTableModel.stringClass,
      OrbitTableModel.cvClass == null ? (OrbitTableModel.cvClass = loadClass("syviDor.SignedIntList")) : OrbitTableModel.cvClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass,
      OrbitTableModel.doubleClass == null ? (OrbitTableModel.doubleClass = loadClass("java.lang.Double")) : OrbitTableModel.doubleClass
    };

  /**
   * the row number of the last access
   *
   */
  private int cachedRow = -1;

  /**
   * the column number of the last access
   *
   */

  private int cachedColumn = -1;

  /**
   * the value accessed lately
   *
   */
  private Object cachedValue;

  /**
   * the source model for table data
   *
   */
  private SimulationModel source;

  /**
   * the system of bodies to display
   *
   */
  private SimulationModel system;

  /**
   * the unit converters
   *
   */
  private Settings converters;

  /**
   * the column classes, loaded on first use
   *
   */
  public static Class stringClass;
  public static Class colorClass;
  public static Class doubleClass;
  public static Class cvClass;

  /**
   * Constructs a TableModel for star system output
   *
   * @param source the model to visualize
   * @param converters static unit switcher
   */
  public OrbitTableModel(SimulationModel source, Settings converters) {
    this.source = source;
    this.converters = converters;
    // Sets system and notifies listeners, so a table attached right after construction sees the
    // current body count.
    reload();
  }

  /**
   * Called before this object is released for garbage collection.
   */
  public void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * Converts the OrbitTableModel object to its textual representation
   *
   * @return the standardized String conversion
   */
  public String toString() {
    return this.getClass().getName();
  }

  /**
   * Gets the number of rows in a table
   *
   * @return the number of rows in the table
   */
  public int getRowCount() {
    // Before a system is set, the table shows zero rows, so getValueAt is not called.
    if (system == null) {
      return 0;
    }
    return system.getBodyCount();
  }

  /**
   * Gets the number of columns in a table
   *
   * @return the number of columns in the table
   */
  public int getColumnCount() {
    // Column indices are shared by COLUMNS, COLUMN_CLASSES, getValueAt and getConverter, so all
    // four must keep the same 34-entry order.
    return COLUMNS.length;
  }

  /**
   * Gets the column name
   *
   * @param column the index number of the column to be named
   * @return the name of the column at the specified index
   */
  public String getColumnName(int column) {
    // The header text comes from the property's short name, not from the switch in getValueAt.
    return COLUMNS[column].getShortName();
  }

  /**
   * Gets the class of the specified column
   *
   * @param column the index of a column in the table
   * @return the class of the type of items in the column
   */
  public Class getColumnClass(int column) {
    // The entries are filled in at class initialization through loadClass, so a failed lookup
    // fails the class load. Column 12 reports cV and column 1 reports Color, which picks the
    // renderer.
    return COLUMN_CLASSES[column];
  }

  /**
   * Returns true if the item at the specified row and column position is editable
   *
   * @param row
   * @param column
   * @return all cells are read-only
   */
  public boolean isCellEditable(int row, int column) {
    // Every cell is read-only, so the table never calls setValueAt.
    return false;
  }

  /**
   * Returns the value of the item at the specified row and column position
   *
   * @param row
   *              the row number
   * @param column
   *              the column number
   * @return the item at that location in the table
   */
  public Object getValueAt(int row, int column) {
    Body2 b;
    CelestialBody s;

    // See if the item is already loaded
    if (cachedRow == row && cachedColumn == column) {
      // Only the most recently read cell is kept. Repeated reads of that cell return the same
      // object without touching the body again.
      return cachedValue;
    }

    // Record this row/cell value for faster access next time
    cachedRow = row;
    cachedColumn = column;

    // Get handles to the requested variables
    b = system.getBody(row);
    s = b.getMaterial();
    // The converter is null for columns 0, 1, 11, 12 and 23. None of those cases call fromBase.
    Unit type = getConverter(column);

    // Columns 0 to 10 read the body's own material and do not depend on a parent.
    switch(column) {
      case 0: cachedValue = s.getName(); break;
      case 1: cachedValue = s.getColor(); break;
      case 2: cachedValue = new Double(type.fromBase(s.getRadius())); break;
      case 3: cachedValue = new Double(type.fromBase(s.getLuminosity())); break;
      case 4: cachedValue = new Double(type.fromBase(s.getMass())); break;
      case 5: cachedValue = new Double(type.fromBase(s.getPosition().getXCoord())); break;
      case 6: cachedValue = new Double(type.fromBase(s.getPosition().getYCoord())); break;
      case 7: cachedValue = new Double(type.fromBase(s.getPosition().getZCoord())); break;
      case 8: cachedValue = new Double(type.fromBase(s.getVelocity().getX())); break;
      case 9: cachedValue = new Double(type.fromBase(s.getVelocity().getY())); break;
      case 10: cachedValue = new Double(type.fromBase(s.getVelocity().getZ())); break;
    }

    // If the selected body has no parent, the remaining values make no sense
    if (b.getParent() == null) {
      switch (column) {
        case 11: cachedValue = ""; break;
        case 12: cachedValue = b.getTrail(); break;
        case 13: cachedValue = new Double(Double.NaN); break;
        case 14: cachedValue = new Double(Double.NaN); break;
        case 15: cachedValue = new Double(Double.NaN); break;
        case 16: cachedValue = new Double(Double.NaN); break;
        case 17: cachedValue = new Double(Double.NaN); break;
        case 18: cachedValue = new Double(Double.NaN); break;
        case 19: cachedValue = new Double(Double.NaN); break;
        case 20: cachedValue = new Double(Double.NaN); break;
        case 21: cachedValue = new Double(Double.NaN); break;
        case 22: cachedValue = new Double(Double.NaN); break;
        case 23: cachedValue = new Double(Double.NaN); break;
        case 24: cachedValue = new Double(Double.NaN); break;
        case 25: cachedValue = new Double(Double.NaN); break;
        case 26: cachedValue = new Double(Double.NaN); break;
        case 27: cachedValue = new Double(Double.NaN); break;
        case 28: cachedValue = new Double(Double.NaN); break;
        case 29: cachedValue = new Double(Double.NaN); break;
        case 30: cachedValue = new Double(Double.NaN); break;
        case 31: cachedValue = new Double(Double.NaN); break;
        case 32: cachedValue = new Double(Double.NaN); break;
        case 33: cachedValue = new Double(Double.NaN); break;
      }
    } else {

    // Display the remaining relevant values
      switch (column) {
        case 11: cachedValue = b.getParent().getMaterial().getName(); break;
        case 12: cachedValue = b.getTrail(); break;
        case 13: cachedValue = new Double(type.fromBase(b.getPosition2().length())); break;
        case 14: cachedValue = new Double(type.fromBase(b.getVelocity2().length())); break;
        // Only eccentricity below 1 has a finite period. For example, e = 1.2 gives
        // POSITIVE_INFINITY, which is not passed through the converter.
        case 15: cachedValue = new Double(b.getEccentricity() < 1	? type.fromBase(b.getPeriod()) : Double.POSITIVE_INFINITY); break;
        case 16: cachedValue = new Double(type.fromBase(b.getPosition2().getX())); break;
        case 17: cachedValue = new Double(type.fromBase(b.getPosition2().getY())); break;
        case 18: cachedValue = new Double(type.fromBase(b.getPosition2().getZ())); break;
        case 19: cachedValue = new Double(type.fromBase(b.getVelocity2().getX())); break;
        case 20: cachedValue = new Double(type.fromBase(b.getVelocity2().getY())); break;
        case 21: cachedValue = new Double(type.fromBase(b.getVelocity2().getZ())); break;
        case 22: cachedValue = new Double(type.fromBase(b.getSemiMajorAxis())); break;
        // Eccentricity is dimensionless, so it is shown unconverted. getConverter also returns
        // null for column 23.
        case 23: cachedValue = new Double(b.getEccentricity()); break;
        case 24: cachedValue = new Double(type.fromBase(b.getInclination())); break;
        case 25: cachedValue = new Double(type.fromBase(b.getAscendingNode())); break;
        case 26: cachedValue = new Double(type.fromBase(b.getPeriapsisLongitude())); break;
        case 27: cachedValue = new Double(type.fromBase(b.getTrueLongitude())); break;
        case 28: cachedValue = new Double(type.fromBase(b.getEccentricLongitude())); break;
        case 29: cachedValue = new Double(type.fromBase(b.getMeanLongitude())); break;
        case 30: cachedValue = new Double(type.fromBase(b.getTrueAnomaly())); break;
        case 31: cachedValue = new Double(type.fromBase(b.getEccentricAnomaly())); break;
        case 32: cachedValue = new Double(type.fromBase(b.getMeanAnomaly())); break;
        case 33: cachedValue = new Double(type.fromBase(b.getOrbitalMomentum())); break;
      }
    }
    return cachedValue;
  }


  /*
   * getConverter: returns the list element to be used for conversions
   *
   */
  public Unit getConverter(int column) {
    // Each converted column maps to the next free converter slot, skipping the unconverted
    // columns. Columns 2 to 10 use column minus 2, columns 13 to 22 use column minus 4, and
    // columns 24 to 33 use column minus 5. For example, column 24 maps to element 19.
    switch(column) {
      case 0: return null;
      case 1: return null;
      case 2: return converters.getElement(0);
      case 3: return converters.getElement(1);
      case 4: return converters.getElement(2);
      case 5: return converters.getElement(3);
      case 6: return converters.getElement(4);
      case 7: return converters.getElement(5);
      case 8: return converters.getElement(6);
      case 9: return converters.getElement(7);
      case 10: return converters.getElement(8);
      case 11: return null;
      case 12: return null;
      case 13: return converters.getElement(9);
      case 14: return converters.getElement(10);
      case 15: return converters.getElement(11);
      case 16: return converters.getElement(12);
      case 17: return converters.getElement(13);
      case 18: return converters.getElement(14);
      case 19: return converters.getElement(15);
      case 20: return converters.getElement(16);
      case 21: return converters.getElement(17);
      case 22: return converters.getElement(18);
      case 23: return null;
      case 24: return converters.getElement(19);
      case 25: return converters.getElement(20);
      case 26: return converters.getElement(21);
      case 27: return converters.getElement(22);
      case 28: return converters.getElement(23);
      case 29: return converters.getElement(24);
      case 30: return converters.getElement(25);
      case 31: return converters.getElement(26);
      case 32: return converters.getElement(27);
      case 33: return converters.getElement(28);
    }
    // Any index outside 0 to 33 gets no converter.
    return null;
  }

  /**
   * Gets the body attribute of the OrbitTableModel object
   *
   * @param index
   *              the body stack element number
   * @return the Body object requested
   */
  public Body2 getBody(int index) {
    return system.getBody(index);
  }

  /**
   * Whether the model is locked while it evolves
   */
  public boolean isEvolving() {
    return source.isLocked();
  }

  /**
   * Forces the model to read a new system for display
   *
   */
  public void reload() {
    // This re-reads the same source reference given to the constructor. fireTableDataChanged makes
    // listeners query the row count and cells again.
    system = source;
    cachedRow = -1;
    cachedColumn = -1;
    fireTableDataChanged();
  }



	// ----------------------------------------------------------------------
	// STATIC METHODS
	// ----------------------------------------------------------------------

	/**
	 * Loads the named class, reporting a missing class as an error
	 *
	 */

	public static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Class.forName's checked exception becomes an Error, with the cause kept. A static
			// initializer cannot throw a checked exception.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
