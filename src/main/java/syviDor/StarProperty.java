package syviDor;

/**
 * Named table properties. Each constant is built from a key, and its five display texts are looked
 * up from the data descriptor strings.
 */
public class StarProperty implements Cloneable {
    public static final StarProperty NAME = new StarProperty("Name");
    public static final StarProperty COLOR = new StarProperty("Color");
    public static final StarProperty RADIUS = new StarProperty("Radius");
    public static final StarProperty LUMINOSITY = new StarProperty("Luminosity");
    public static final StarProperty MASS = new StarProperty("Mass");
    public static final StarProperty ABS_POS = new StarProperty("AbsPos");
    public static final StarProperty ABS_POS_X = new StarProperty("AbsPosX");
    public static final StarProperty ABS_POS_Y = new StarProperty("AbsPosY");
    public static final StarProperty ABS_POS_Z = new StarProperty("AbsPosZ");
    public static final StarProperty ABS_VEL = new StarProperty("AbsVel");
    public static final StarProperty ABS_VEL_X = new StarProperty("AbsVelX");
    public static final StarProperty ABS_VEL_Y = new StarProperty("AbsVelY");
    public static final StarProperty ABS_VEL_Z = new StarProperty("AbsVelZ");
    public static final StarProperty PARENT = new StarProperty("Parent");
    public static final StarProperty LINEAGE = new StarProperty("Lineage");
    public static final StarProperty DISTANCE = new StarProperty("Distance");
    public static final StarProperty SPEED = new StarProperty("Speed");
    public static final StarProperty PERIOD = new StarProperty("Period");
    public static final StarProperty ORB_POS = new StarProperty("OrbPos");
    public static final StarProperty ORB_POS_X = new StarProperty("OrbPosX");
    public static final StarProperty ORB_POS_Y = new StarProperty("OrbPosY");
    public static final StarProperty ORB_POS_Z = new StarProperty("OrbPosZ");
    public static final StarProperty ORB_VEL = new StarProperty("OrbVel");
    public static final StarProperty ORB_VEL_X = new StarProperty("OrbVelX");
    public static final StarProperty ORB_VEL_Y = new StarProperty("OrbVelY");
    public static final StarProperty ORB_VEL_Z = new StarProperty("OrbVelZ");
    public static final StarProperty SEMI_MAJOR = new StarProperty("SemiMajor");
    public static final StarProperty ECCENTRICITY = new StarProperty("Eccentricity");
    public static final StarProperty INCLINATION = new StarProperty("Inclination");
    public static final StarProperty ASC_NODE = new StarProperty("AscNode");
    public static final StarProperty PERI_LONG = new StarProperty("PeriLong");
    public static final StarProperty TRUE_LONG = new StarProperty("TrueLong");
    public static final StarProperty ECCEN_LONG = new StarProperty("EccenLong");
    public static final StarProperty MEAN_LONG = new StarProperty("MeanLong");
    public static final StarProperty TRUE_ANOM = new StarProperty("TrueAnom");
    public static final StarProperty ECCEN_ANOM = new StarProperty("EccenAnom");
    public static final StarProperty MEAN_ANOM = new StarProperty("MeanAnom");
    public static final StarProperty PERI_ARG = new StarProperty("PeriArg");
    public static final StarProperty TIME = new StarProperty("Time");
    private String symbol;
    private String abbreviation;
    private String shortName;
    private String longName;
    private String description;

    /**
     * Each text is looked up under the key plus a suffix. For "Mass" the keys are "Mass+Symbol",
     * "Mass+Abbreviation", "Mass+ShortName", "Mass+LongName" and "Mass+Description".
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
     * Equality compares the five looked-up texts, not identity, so two instances built from the
     * same key are equal. A subclass instance never equals a StarProperty because the classes must
     * match exactly.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == null)
            return false;
        if (getClass() != paramObject.getClass())
            return false;
        StarProperty localStarProperty = (StarProperty) paramObject;
        return (this.symbol.equals(localStarProperty.symbol)) && (this.abbreviation.equals(localStarProperty.abbreviation)) && (this.shortName.equals(localStarProperty.shortName)) && (this.longName.equals(localStarProperty.longName)) && (this.description.equals(localStarProperty.description));
    }

    /**
     * Gives the long name, so components that render values through toString show it.
     */
    public String toString() {
        return this.longName;
    }

    /**
     * Shallow copy: the clone shares the same strings. Because the class implements Cloneable,
     * super.clone does not throw here, so the InternalError is not reached.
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
