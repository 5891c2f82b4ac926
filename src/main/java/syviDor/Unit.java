package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A unit of measure.
 **/
public class Unit implements Comparable, Persistable {

	// Angle units (dimension 0).
	/**
	 * Corresponds to unit name "Radian".
	 **/
	public static final Unit RADIAN = new Unit(0, "Radian");

	/**
	 * Corresponds to unit name "Revolution".
	 **/
	public static final Unit REVOLUTION = new Unit(0, "Revolution", 0.15915494309189535);

	/**
	 * Corresponds to unit name "Degree".
	 **/
	public static final Unit DEGREE = new Unit(0, "Degree", 57.29577951308232);

	/**
	 * Corresponds to unit name "Arcminute".
	 **/
	public static final Unit ARCMINUTE = new Unit(0, "Arcminute", 3437.746770784939);

	/**
	 * Corresponds to unit name "Arcsecond".
	 **/
	public static final Unit ARCSECOND = new Unit(0, "Arcsecond", 206264.80624709633);

	/**
	 * Corresponds to unit name "Grad".
	 **/
	public static final Unit GRAD = new Unit(0, "Grad", 63.66197723675814);

	// Mass units (dimension 1).
	/**
	 * Corresponds to unit name "Kilogram".
	 **/
	public static final Unit KILOGRAM = new Unit(1, "Kilogram");

	/**
	 * Corresponds to unit name "Tonne".
	 **/
	public static final Unit TONNE = new Unit(1, "Tonne", 1 / 1000.0);

	/**
	 * Corresponds to unit name "Pound".
	 **/
	public static final Unit POUND = new Unit(1, "Pound", 2.2046226218487757);

	/**
	 * Corresponds to unit name "Ton".
	 **/
	public static final Unit TON = new Unit(1, "Ton", 0.0009842065276110606);

	/**
	 * Corresponds to unit name "EarthMass".
	 **/
	public static final Unit EARTH_MASS = new Unit(1, "EarthMass", 1.674012232342184e-25);

	/**
	 * Corresponds to unit name "SolarMass".
	 **/
	public static final Unit SOLAR_MASS = new Unit(1, "SolarMass", 5.027863413464739e-31);

	// Length units (dimension 2).
	/**
	 * Corresponds to unit name "Meter".
	 **/
	public static final Unit METER = new Unit(2, "Meter");

	/**
	 * Corresponds to unit name "Kilometer".
	 **/
	public static final Unit KILOMETER = new Unit(2, "Kilometer", 1 / 1000.0);

	/**
	 * Corresponds to unit name "Foot".
	 **/
	public static final Unit FOOT = new Unit(2, "Foot", 3.280839895013123);

	/**
	 * Corresponds to unit name "Mile".
	 **/
	public static final Unit MILE = new Unit(2, "Mile", 0.0006213711922373339);

	/**
	 * Corresponds to unit name "EarthRadius".
	 **/
	public static final Unit EARTH_RADIUS = new Unit(2, "EarthRadius", 1.5696098420815538e-07);

	/**
	 * Corresponds to unit name "SolarRadius".
	 **/
	public static final Unit SOLAR_RADIUS = new Unit(2, "SolarRadius", 1.4367816091954023e-09);

	/**
	 * Corresponds to unit name "AstronomicalUnit".
	 **/
	public static final Unit ASTRONOMICAL_UNIT = new Unit(2, "AstronomicalUnit",
		6.684587122670599e-12);

	/**
	 * Corresponds to unit name "LightYear".
	 **/
	public static final Unit LIGHT_YEAR = new Unit(2, "LightYear", 1.0570008339777804e-16);

	/**
	 * Corresponds to unit name "Parsec".
	 **/
	public static final Unit PARSEC = new Unit(2, "Parsec",
		3.2407792896393344e-17);

	// Time units (dimension 3).
	/**
	 * Corresponds to unit name "Second".
	 **/
	public static final Unit SECOND = new Unit(3, "Second");

	/**
	 * Corresponds to unit name "Minute".
	 **/
	public static final Unit MINUTE = new Unit(3, "Minute", 1 / 60.0);

	/**
	 * Corresponds to unit name "Hour".
	 **/
	public static final Unit HOUR = new Unit(3, "Hour", 1 / 3600.0);

	/**
	 * Corresponds to unit name "Day".
	 **/
	public static final Unit DAY = new Unit(3, "Day", 1 / 86400.0);

	/**
	 * Corresponds to unit name "Year".
	 **/
	public static final Unit YEAR = new Unit(3, "Year", 3.168874718289574e-08);

	// Area units (dimension 4).
	/**
	 * Corresponds to unit name "SquareMeter".
	 **/
	public static final Unit SQUARE_METER = new Unit(4, "SquareMeter");

	/**
	 * Corresponds to unit name "SquareKilometer".
	 **/
	public static final Unit SQUARE_KILOMETER = new Unit(4, "SquareKilometer",
		1.0 / square(1000.0));

	/**
	 * Corresponds to unit name "SquareFoot".
	 **/
	public static final Unit SQUARE_FOOT = new Unit(4, "SquareFoot", 1.0 / square(0.3048));

	/**
	 * Corresponds to unit name "SquareMile".
	 **/
	public static final Unit SQUARE_MILE = new Unit(4, "SquareMile",
		1.0 / square(1609.344));

	/**
	 * Corresponds to unit name "SquareEarthRadius".
	 **/
	public static final Unit SQUARE_EARTH_RADIUS = new Unit(4, "SquareEarthRadius",
		1.0 / square(6.37101e6));

	/**
	 * Corresponds to unit name "SquareSolarRadius".
	 **/
	public static final Unit SQUARE_SOLAR_RADIUS = new Unit(4, "SquareSolarRadius",
		1.0 / square(6.96e8));

	/**
	 * Corresponds to unit name "SquareAstronomicalUnit".
	 **/
	public static final Unit SQUARE_ASTRONOMICAL_UNIT = new Unit(4,
		"SquareAstronomicalUnit", 1.0 / square(1.49597870691e11));

	/**
	 * Corresponds to unit name "SquareLightYear".
	 **/
	public static final Unit SQUARE_LIGHT_YEAR = new Unit(4, "SquareLightYear",
		1.0 / square(9.460730473e15));

	/**
	 * Corresponds to unit name "SquareParsec".
	 **/
	public static final Unit SQUARE_PARSEC = new Unit(4, "SquareParsec",
		1.0 / square(3.085677581305729e16));

	// Volume units (dimension 5).
	/**
	 * Corresponds to unit name "CubicMeter".
	 **/
	public static final Unit CUBIC_METER = new Unit(5, "CubicMeter");

	/**
	 * Corresponds to unit name "CubicKilometer".
	 **/
	public static final Unit CUBIC_KILOMETER = new Unit(5, "CubicKilometer",
		1.0 / cube(1000.0));

	/**
	 * Corresponds to unit name "CubicFoot".
	 **/
	public static final Unit CUBIC_FOOT = new Unit(5, "CubicFoot", 1.0 / cube(0.3048));

	/**
	 * Corresponds to unit name "CubicMile".
	 **/
	public static final Unit CUBIC_MILE = new Unit(5, "CubicMile",
		1.0 / cube(1609.344));

	/**
	 * Corresponds to unit name "CubicEarthRadius".
	 **/
	public static final Unit CUBIC_EARTH_RADIUS = new Unit(5, "CubicEarthRadius",
		1.0 / cube(6.37101e6));

	/**
	 * Corresponds to unit name "CubicSolarRadius".
	 **/
	public static final Unit CUBIC_SOLAR_RADIUS = new Unit(5, "CubicSolarRadius",
		1.0 / cube(6.96e8));

	/**
	 * Corresponds to unit name "CubicAstronomicalUnit".
	 **/
	public static final Unit CUBIC_ASTRONOMICAL_UNIT = new Unit(5,
		"CubicAstronomicalUnit", 1.0 / cube(1.49597870691e11));

	/**
	 * Corresponds to unit name "CubicLightYear".
	 **/
	public static final Unit CUBIC_LIGHT_YEAR = new Unit(5, "CubicLightYear",
		1.0 / cube(9.460730473e15));

	/**
	 * Corresponds to unit name "CubicParsec".
	 **/
	public static final Unit CUBIC_PARSEC = new Unit(5, "CubicParsec",
		1.0 / cube(3.085677581305729e16));

	// Density units (dimension 6).
	/**
	 * Corresponds to unit name "KilogramPerCubicMeter".
	 **/
	public static final Unit KILOGRAM_PER_CUBIC_METER = new Unit(6, "KilogramPerCubicMeter");

	/**
	 * Corresponds to unit name "TonnePerCubicMeter".
	 **/
	public static final Unit TONNE_PER_CUBIC_METER = new Unit(6, "TonnePerCubicMeter",
		1 / 1000.0);

	/**
	 * Corresponds to unit name "TonnePerCubicKilometer".
	 **/
	public static final Unit TONNE_PER_CUBIC_KILOMETER = new Unit(6,
		"TonnePerCubicKilometer", cube(1000.0) / 1000.0);

	/**
	 * Corresponds to unit name "PoundPerCubicFoot".
	 **/
	public static final Unit POUND_PER_CUBIC_FOOT = new Unit(6, "PoundPerCubicFoot",
		cube(0.3048) / 0.45359237);

	/**
	 * Corresponds to unit name "TonPerCubicFoot".
	 **/
	public static final Unit TON_PER_CUBIC_FOOT = new Unit(6, "TonPerCubicFoot",
		cube(0.3048) / 1016.0469088000001);

	/**
	 * Corresponds to unit name "TonPerCubicMile".
	 **/
	public static final Unit TON_PER_CUBIC_MILE = new Unit(6, "TonPerCubicMile",
		cube(1609.344) / 1016.0469088000001);

	// Speed units (dimension 7).
	/**
	 * Corresponds to unit name "MeterPerSecond".
	 **/
	public static final Unit METER_PER_SECOND = new Unit(7, "MeterPerSecond");

	/**
	 * Corresponds to unit name "KilometerPerSecond".
	 **/
	public static final Unit KILOMETER_PER_SECOND = new Unit(7, "KilometerPerSecond",
		1.0 / 1000.0);

	/**
	 * Corresponds to unit name "KilometerPerHour".
	 **/
	public static final Unit KILOMETER_PER_HOUR = new Unit(7, "KilometerPerHour",
		3.6);

	/**
	 * Corresponds to unit name "FootPerSecond".
	 **/
	public static final Unit FOOT_PER_SECOND = new Unit(7, "FootPerSecond", 3.280839895013123);

	/**
	 * Corresponds to unit name "MilePerSecond".
	 **/
	public static final Unit MILE_PER_SECOND = new Unit(7, "MilePerSecond",
		0.0006213711922373339);

	/**
	 * Corresponds to unit name "MilePerHour".
	 **/
	public static final Unit MILE_PER_HOUR = new Unit(7, "MilePerHour",
		2.236936292054402);

	// Acceleration units (dimension 8).
	/**
	 * Corresponds to unit name "MeterPerSecondPerSecond".
	 **/
	public static final Unit METER_PER_SECOND_PER_SECOND = new Unit(8,
		"MeterPerSecondPerSecond");

	/**
	 * Corresponds to unit name "KilometerPerSecondPerSecond".
	 **/
	public static final Unit KILOMETER_PER_SECOND_PER_SECOND = new Unit(8,
		"KilometerPerSecondPerSecond", 1.0 / 1000.0);

	/**
	 * Corresponds to unit name "KilometerPerHourPerHour".
	 **/
	public static final Unit KILOMETER_PER_HOUR_PER_HOUR = new Unit(8,
		"KilometerPerHourPerHour", square(60.0 * 60.0) / 1000.0);

	/**
	 * Corresponds to unit name "FootPerSecondPerSecond".
	 **/
	public static final Unit FOOT_PER_SECOND_PER_SECOND = new Unit(8,
		"FootPerSecondPerSecond", 3.280839895013123);

	/**
	 * Corresponds to unit name "MilePerSecondPerSecond".
	 **/
	public static final Unit MILE_PER_SECOND_PER_SECOND = new Unit(8,
		"MilePerSecondPerSecond", 0.0006213711922373339);

	/**
	 * Corresponds to unit name "MilePerHourPerHour".
	 **/
	public static final Unit MILE_PER_HOUR_PER_HOUR = new Unit(8,
		"MilePerHourPerHour", square(60.0 * 60.0) / 1609.344);

	// Moment units (dimension 9).
	/**
	 * Corresponds to unit name "KilogramMeter".
	 **/
	public static final Unit KILOGRAM_METER = new Unit(9, "KilogramMeter");

	/**
	 * Corresponds to unit name "PoundFoot".
	 **/
	public static final Unit POUND_FOOT = new Unit(9, "PoundFoot",
		7.233013851209893);

	// Momentum units (dimension 10).
	/**
	 * Corresponds to unit name "KilogramMeterPerSecond".
	 **/
	public static final Unit KILOGRAM_METER_PER_SECOND = new Unit(10,
		"KilogramMeterPerSecond");

	/**
	 * Corresponds to unit name "PoundFootPerSecond".
	 **/
	public static final Unit POUND_FOOT_PER_SECOND = new Unit(10, "PoundFootPerSecond",
		7.233013851209893);

	// Moment of inertia units (dimension 11).
	/**
	 * Corresponds to unit name "KilogramSquareMeter".
	 **/
	public static final Unit KILOGRAM_SQUARE_METER = new Unit(11,
		"KilogramSquareMeter");

	/**
	 * Corresponds to unit name "PoundSquareFoot".
	 **/
	public static final Unit POUND_SQUARE_FOOT = new Unit(11,
		"PoundSquareFoot", 1.0 / (0.45359237 * square(0.3048)));

	// Angular momentum units (dimension 12).
	/**
	 * Corresponds to unit name "KilogramSquareMeterPerSecond".
	 **/
	public static final Unit KILOGRAM_SQUARE_METER_PER_SECOND = new Unit(12,
		"KilogramSquareMeterPerSecond");

	/**
	 * Corresponds to unit name "PoundSquareFootPerSecond".
	 **/
	public static final Unit POUND_SQUARE_FOOT_PER_SECOND = new Unit(12,
		"PoundSquareFootPerSecond", 1.0 / (0.45359237 * square(0.3048)));

	// Force units (dimension 13).
	/**
	 * Corresponds to unit name "Newton".
	 **/
	public static final Unit NEWTON = new Unit(13, "Newton");

	/**
	 * Corresponds to unit name "Poundal".
	 **/
	public static final Unit POUNDAL = new Unit(13, "Poundal",
		7.233013851209893);

	// Energy units (dimension 14).
	/**
	 * Corresponds to unit name "Joule".
	 **/
	public static final Unit JOULE = new Unit(14, "Joule");

	/**
	 * Corresponds to unit name "FootPoundal".
	 **/
	public static final Unit FOOT_POUNDAL = new Unit(14, "FootPoundal",
		1.0 / (0.45359237 * square(0.3048)));

	// Power units (dimension 15).
	/**
	 * Corresponds to unit name "Watt".
	 **/
	public static final Unit WATT = new Unit(15, "Watt");

	/**
	 * Corresponds to unit name "FootPoundalPerSecond".
	 **/
	public static final Unit FOOT_POUNDAL_PER_SECOND = new Unit(15, "FootPoundalPerSecond",
		1.0 / (0.45359237 * square(0.3048)));

	/**
	 * Power unit (dimension 15). A value in watts times this scale gives horsepower, so 1000 W
	 * gives about 1.341.
	 */
	public static final Unit HORSE_POWER = new Unit(15, "HorsePower",
		0.001341021858656296);

	/**
	 * Power unit (dimension 15); multiplying watts by this scale gives solar luminosities.
	 */
	public static final Unit SOLAR_LUMINOSITY = new Unit(15, "SolarLuminosity",
		2.6001040041601665e-27);

	/**
	 * The list of all defined units.
	 **/
	private static final Unit[] UNITS = { Unit.RADIAN, Unit.REVOLUTION, Unit.DEGREE,
		Unit.ARCMINUTE, Unit.ARCSECOND, Unit.GRAD, Unit.KILOGRAM, Unit.TONNE, Unit.POUND,
		Unit.TON, Unit.EARTH_MASS, Unit.SOLAR_MASS, Unit.METER, Unit.KILOMETER, Unit.FOOT,
		Unit.MILE, Unit.EARTH_RADIUS, Unit.SOLAR_RADIUS, Unit.ASTRONOMICAL_UNIT, Unit.LIGHT_YEAR,
		Unit.PARSEC, Unit.SECOND, Unit.MINUTE, Unit.HOUR, Unit.DAY, Unit.YEAR, Unit.SQUARE_METER,
		Unit.SQUARE_KILOMETER, Unit.SQUARE_FOOT, Unit.SQUARE_MILE, Unit.SQUARE_EARTH_RADIUS,
		Unit.SQUARE_SOLAR_RADIUS, Unit.SQUARE_ASTRONOMICAL_UNIT, Unit.SQUARE_LIGHT_YEAR,
		Unit.SQUARE_PARSEC, Unit.CUBIC_METER, Unit.CUBIC_KILOMETER, Unit.CUBIC_FOOT,
		Unit.CUBIC_MILE, Unit.CUBIC_EARTH_RADIUS, Unit.CUBIC_SOLAR_RADIUS,
		Unit.CUBIC_ASTRONOMICAL_UNIT, Unit.CUBIC_LIGHT_YEAR, Unit.CUBIC_PARSEC,
		Unit.KILOGRAM_PER_CUBIC_METER, Unit.TONNE_PER_CUBIC_METER, Unit.TONNE_PER_CUBIC_KILOMETER,
		Unit.POUND_PER_CUBIC_FOOT, Unit.TON_PER_CUBIC_FOOT, Unit.TON_PER_CUBIC_MILE,
		Unit.METER_PER_SECOND, Unit.KILOMETER_PER_SECOND, Unit.KILOMETER_PER_HOUR,
		Unit.FOOT_PER_SECOND, Unit.MILE_PER_SECOND, Unit.MILE_PER_HOUR,
		Unit.METER_PER_SECOND_PER_SECOND, Unit.KILOMETER_PER_SECOND_PER_SECOND,
		Unit.KILOMETER_PER_HOUR_PER_HOUR, Unit.FOOT_PER_SECOND_PER_SECOND,
		Unit.MILE_PER_SECOND_PER_SECOND, Unit.MILE_PER_HOUR_PER_HOUR, Unit.KILOGRAM_METER,
		Unit.POUND_FOOT, Unit.KILOGRAM_METER_PER_SECOND, Unit.POUND_FOOT_PER_SECOND,
		Unit.KILOGRAM_SQUARE_METER, Unit.POUND_SQUARE_FOOT, Unit.KILOGRAM_SQUARE_METER_PER_SECOND,
		Unit.POUND_SQUARE_FOOT_PER_SECOND, Unit.NEWTON, Unit.POUNDAL, Unit.JOULE,
		Unit.FOOT_POUNDAL, Unit.WATT, Unit.FOOT_POUNDAL_PER_SECOND, Unit.HORSE_POWER,
		Unit.SOLAR_LUMINOSITY };

	/**
	 * The physical dimension of the unit.
	 **/
	private int dimension;

	/**
	 * The singular form of the unit name.
	 **/
	private String singularName;

	/**
	 * The plural form of the unit name.
	 **/
	private String pluralName;

	/**
	 * A symbol for the unit.
	 **/
	private String symbol;

	/**
	 * A scaling factor for converting to and from base units.
	 **/
	private double scale;

	/**
	 * Construct a Unit with the given properties.
	 *
	 * @param dimension
	 *            the physical dimension of the unit.
	 * @param name
	 *            the singular name of the unit.
	 **/
	public Unit(final int dimension, final String name) {
		// A scale of 1.0 marks the base unit of its dimension.
		this(dimension, name, 1.0);
	}

	/**
	 * Construct a Unit with the given properties.
	 *
	 * @param dimension
	 *            the physical dimension of the unit.
	 * @param name
	 *            the singular name of the unit.
	 * @param scale
	 *            a scaling factor for converting to and from base units.
	 **/
	public Unit(final int dimension, final String name, final double scale) {
		// The name itself is not kept; only the strings looked up under "name+Singular",
		// "name+Plural" and "name+Symbol" are stored, and equals compares those.
		this.dimension = dimension;
		this.singularName = Strings.unitString(name + "+" + "Singular");
		this.pluralName = Strings.unitString(name + "+" + "Plural");
		this.symbol = Strings.unitString(name + "+" + "Symbol");
		this.scale = scale;
	}

	/**
	 * Construct a Unit from DataInput.
	 *
	 * @param input
	 *            a DataInput.
	 * @exception IOException
	 *                when an I/O read error occurs.
	 **/
	public Unit(final DataInput input) throws IOException {
		// Every field comes from readFrom; if it throws, no Unit is produced.
		readFrom(input);
	}

	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Compare two units.
	 *
	 * @param object
	 *            the Object to be compared.
	 * @return true if the two units are equal.
	 **/
	public boolean equals(final Object object) {
		// Exact class match, so an instance of a subclass never equals a plain Unit. Scale is
		// compared with ==, so the two must be bit-for-bit identical.
		if (object != null && this.getClass() == object.getClass()) {
			final Unit unit = (Unit) object;
			return this.dimension == unit.dimension
				&& this.singularName.equals(unit.singularName)
				&& this.pluralName.equals(unit.pluralName) && this.symbol.equals(unit.symbol)
				&& (this.scale == unit.scale);
		} else {
			return false;
		}
	}

	/**
	 * Returns a hash code consistent with equals.
	 *
	 * @return a hash code for the unit.
	 **/
	public int hashCode() {
		int result = this.dimension;
		result = 31 * result + this.singularName.hashCode();
		result = 31 * result + this.pluralName.hashCode();
		result = 31 * result + this.symbol.hashCode();
		return result;
	}

	/**
	 * Return a display string representing the unit.
	 *
	 * @return a display string representing the unit.
	 **/
	public String toString() {
		return this.pluralName;
	}

	/**
	 * Compare this Unit with another to determine relative order. Units in the same group are ordered
	 * by descending scale; units in differing groups cause a RuntimeException.
	 *
	 * @param object
	 *            the Object to be compared.
	 * @return a negative, zero or positive integer depending on whether this Unit's scale is greater
	 *         than, equal to or less than the specified unit's scale.
	 **/
	public int compareTo(final Object object) {
		// Only units of the same dimension can be compared, so sorting a mixed list throws. Larger
		// scales come first: METER (1.0) compared with KILOMETER (0.001) gives -1.
		final Unit unit = (Unit) object;
		if (this.dimension != unit.dimension) {
			throw new RuntimeException("Unit type mismatch!");
		} else if (this.scale > unit.scale) {
			return -1;
		} else if (this.scale < unit.scale) {
			return 1;
		} else {
			return 0;
		}
	}

	// Implementation of Persistable

	/**
	 * Read properties from a DataInput.
	 *
	 * @param input
	 *            a DataInput.
	 * @exception IOException
	 *                when an I/O read error occurs.
	 **/
	public void readFrom(final DataInput input) throws IOException {
		// Format is a tag byte 5 followed by an index into UNITS. Any other tag throws
		// FormatException, and an index outside the array throws ArrayIndexOutOfBoundsException.
		if (input.readByte() == 5) {
			final Unit unit = Unit.UNITS[input.readByte()];
			this.dimension = unit.dimension;
			this.singularName = unit.singularName;
			this.pluralName = unit.pluralName;
			this.symbol = unit.symbol;
			this.scale = unit.scale;
		} else {
			throw new FormatException();
		}
	}

	/**
	 * Write properties to a DataOutput.
	 *
	 * @param output
	 *            a DataOutput.
	 * @exception IOException
	 *                when an I/O write error occurs.
	 **/
	public void writeTo(final DataOutput output) throws IOException {
		// Writes the index of the first UNITS entry that equals this unit.
		for (int i = 0; i < Unit.UNITS.length; i++) {
			if (Unit.UNITS[i].equals(this)) {
				output.writeByte(5);
				output.writeByte(i);
				return;
			}
		}
		throw new IOException("Unit not in list: " + this.pluralName);
	}

	/**
	 * Returns the first unit of the given unit's dimension whose plural name is the given text,
	 * or null. Import reads the units of an exported file this way.
	 **/
	public static Unit forPluralName(final Unit kind, final String name) {
		for (int i = 0; i < Unit.UNITS.length; i++) {
			if (Unit.UNITS[i].dimension == kind.dimension && Unit.UNITS[i].pluralName.equals(name)) {
				return Unit.UNITS[i];
			}
		}
		return null;
	}

	// Property accessor methods.

	/**
	 * Returns the plural name of the Unit.
	 *
	 * @return the plural name of the Unit.
	 **/
	public String getPluralName() {
		return this.pluralName;
	}

	/**
	 * Returns the short symbol of the Unit.
	 *
	 * @return the short symbol of the Unit.
	 **/
	public String getSymbol() {
		return this.symbol;
	}

	/**
	 * Multiplies a value by the unit's scaling factor.
	 *
	 * @param value
	 *            the value to scale.
	 * @return the value multiplied by the scaling factor.
	 **/
	public double fromBase(final double value) {
		// Multiplies by the number of this unit per base unit. With DEGREE, 1.0 becomes 57.2957...
		return value * this.scale;
	}

	/**
	 * Divides a value by the unit's scaling factor.
	 *
	 * @param value
	 *            the value to scale.
	 * @return the value divided by the scaling factor.
	 **/
	public double toBase(final double value) {
		// The inverse of fromBase. With DEGREE, 57.2957... becomes 1.0.
		return value / this.scale;
	}

	/**
	 * Returns the square of x.
	 *
	 * @return the square of x.
	 **/
	private static double square(final double x) {
		return x * x;
	}

	/**
	 * Returns the cube of x.
	 *
	 * @return the cube of x.
	 **/
	private static double cube(final double x) {
		return x * x * x;
	}

}
