/*
 * A fixed set of named star attributes. Each one loads its symbol, abbreviation, short name, long
 * name and description from a string table keyed by the attribute's base name. The constants are
 * created when the class loads, so every lookup happens then. Instances compare by those five
 * strings rather than by identity, and toString shows the long name.
 */
package syviDor;

public class StarProperty implements Cloneable {
    /**
     * One constant per attribute; the string passed is a lookup prefix, not display text.
     */
    public static final StarProperty name = new StarProperty("Name");
    public static final StarProperty color = new StarProperty("Color");
    public static final StarProperty radius = new StarProperty("Radius");
    public static final StarProperty luminosity = new StarProperty("Luminosity");
    public static final StarProperty mass = new StarProperty("Mass");
    public static final StarProperty absPos = new StarProperty("AbsPos");
    public static final StarProperty absPosX = new StarProperty("AbsPosX");
    public static final StarProperty absPosY = new StarProperty("AbsPosY");
    public static final StarProperty absPosZ = new StarProperty("AbsPosZ");
    public static final StarProperty absVel = new StarProperty("AbsVel");
    public static final StarProperty absVelX = new StarProperty("AbsVelX");
    public static final StarProperty absVelY = new StarProperty("AbsVelY");
    public static final StarProperty absVelZ = new StarProperty("AbsVelZ");
    public static final StarProperty parent = new StarProperty("Parent");
    public static final StarProperty lineage = new StarProperty("Lineage");
    public static final StarProperty distance = new StarProperty("Distance");
    public static final StarProperty speed = new StarProperty("Speed");
    public static final StarProperty period = new StarProperty("Period");
    public static final StarProperty orbPos = new StarProperty("OrbPos");
    public static final StarProperty orbPosX = new StarProperty("OrbPosX");
    public static final StarProperty orbPosY = new StarProperty("OrbPosY");
    public static final StarProperty orbPosZ = new StarProperty("OrbPosZ");
    public static final StarProperty orbVel = new StarProperty("OrbVel");
    public static final StarProperty orbVelX = new StarProperty("OrbVelX");
    public static final StarProperty orbVelY = new StarProperty("OrbVelY");
    public static final StarProperty orbVelZ = new StarProperty("OrbVelZ");
    public static final StarProperty semiMajor = new StarProperty("SemiMajor");
    public static final StarProperty eccentricity = new StarProperty("Eccentricity");
    public static final StarProperty inclination = new StarProperty("Inclination");
    public static final StarProperty ascNode = new StarProperty("AscNode");
    public static final StarProperty periLong = new StarProperty("PeriLong");
    public static final StarProperty trueLong = new StarProperty("TrueLong");
    public static final StarProperty eccenLong = new StarProperty("EccenLong");
    public static final StarProperty meanLong = new StarProperty("MeanLong");
    public static final StarProperty trueAnom = new StarProperty("TrueAnom");
    public static final StarProperty eccenAnom = new StarProperty("EccenAnom");
    public static final StarProperty meanAnom = new StarProperty("MeanAnom");
    public static final StarProperty periArg = new StarProperty("PeriArg");
    public static final StarProperty time = new StarProperty("Time");
    /**
     * Filled once in the constructor and never reassigned, since the class has no setters.
     */
    private String symbol;
    private String abbreviation;
    private String shortName;
    private String longName;
    private String description;

    /**
     * Each key joins the base name with a '+' suffix. "Mass" asks for "Mass+Symbol",
     * "Mass+Abbreviation" and so on, five lookups in all.
     */
    public StarProperty(String paramString) {
        this.symbol = Strings.dataDescriptorString(paramString + "+Symbol");
        this.abbreviation = Strings.dataDescriptorString(paramString + "+Abbreviation");
        this.shortName = Strings.dataDescriptorString(paramString + "+ShortName");
        this.longName = Strings.dataDescriptorString(paramString + "+LongName");
        this.description = Strings.dataDescriptorString(paramString + "+Description");
    }

    public void finalize()
            throws Throwable {
        super.finalize();
    }

    /**
     * Separately built instances are equal whenever all five strings match, so equality does not
     * require the same constant.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == null)
            return false;
        // The exact class check stops a subclass instance from equaling a base instance, which
        // keeps equals symmetric.
        if (getClass() != paramObject.getClass())
            return false;
        StarProperty localStarProperty = (StarProperty) paramObject;
        return (this.symbol.equals(localStarProperty.symbol)) && (this.abbreviation.equals(localStarProperty.abbreviation)) && (this.shortName.equals(localStarProperty.shortName)) && (this.longName.equals(localStarProperty.longName)) && (this.description.equals(localStarProperty.description));
    }

    public int hashCode() {
        // Hashes the same five strings in the same order that equals compares them, so equal
        // instances hash alike.
        return java.util.Arrays.hashCode(new Object[] {this.symbol, this.abbreviation, this.shortName, this.longName, this.description});
    }

    public String toString() {
        // Display text comes from the looked-up long name, not the base name.
        return this.longName;
    }

    /**
     * The copy is shallow and shares the strings. Because the class implements Cloneable,
     * Object.clone does not throw here and the InternalError is unreachable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        throw new InternalError();
    }

    public String getSymbol() {
        return this.symbol;
    }

    public String getAbbreviation() {
        return this.abbreviation;
    }

    public String getShortName() {
        return this.shortName;
    }

    public String getLongName() {
        return this.longName;
    }

    public String getDescription() {
        return this.description;
    }
}
