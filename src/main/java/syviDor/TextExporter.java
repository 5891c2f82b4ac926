/*
 * Writes a snapshot of the simulation as tab-separated text through the given writer. The output
 * is a line with the simulation time and its unit, a blank line, a header row of property short
 * names, a row of unit names aligned under those columns, and then one row per body. Every field
 * goes through writeString, which appends a tab, except the last field of each line, which a Line
 * helper ends with a newline instead. Numbers are converted from base units by the chosen Unit and
 * printed with ScientificFormat. Nothing here flushes or closes the writer, so the caller owns it.
 */
package syviDor;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.NumberFormat;

/**
 * Writes the state of a simulation as tab-separated text.
 */
public class TextExporter {
    /**
     * One formatter shared by every numeric field.
     */
    private NumberFormat format;
    private BufferedWriter writer;


    public TextExporter(BufferedWriter w) {
        format = new ScientificFormat();
        writer = w;
    }

    
    public void finalize() throws Throwable {
        super.finalize();
    }


    /**
     * Writes the simulation time, a header of property names and units, and
     * then one row per body.
     */
    public void writeAll(SimulationModel ss, Settings prefs) throws IOException {
        // The time line holds the short name, the converted time and the unit's plural name;
        // writeConverted appends a tab after the value, so the three fields stay tab-separated.
        writeString(StarProperty.time.getShortName());
        writeConverted(ss.getTime(), prefs.getElement(29));
        writeStringLine(prefs.getElement(29).getPluralName());
        writeStringLine("");
        // Header row of 34 columns, with the last one ending the line.
        writeString(StarProperty.name.getShortName());
        writeString(StarProperty.color.getShortName());
        writeString(StarProperty.radius.getShortName());
        writeString(StarProperty.luminosity.getShortName());
        writeString(StarProperty.mass.getShortName());
        writeString(StarProperty.absPosX.getShortName());
        writeString(StarProperty.absPosY.getShortName());
        writeString(StarProperty.absPosZ.getShortName());
        writeString(StarProperty.absVelX.getShortName());
        writeString(StarProperty.absVelY.getShortName());
        writeString(StarProperty.absVelZ.getShortName());
        writeString(StarProperty.parent.getShortName());
        writeString(StarProperty.lineage.getShortName());
        writeString(StarProperty.distance.getShortName());
        writeString(StarProperty.speed.getShortName());
        writeString(StarProperty.period.getShortName());
        writeString(StarProperty.orbPosX.getShortName());
        writeString(StarProperty.orbPosY.getShortName());
        writeString(StarProperty.orbPosZ.getShortName());
        writeString(StarProperty.orbVelX.getShortName());
        writeString(StarProperty.orbVelY.getShortName());
        writeString(StarProperty.orbVelZ.getShortName());
        writeString(StarProperty.semiMajor.getShortName());
        writeString(StarProperty.eccentricity.getShortName());
        writeString(StarProperty.inclination.getShortName());
        writeString(StarProperty.ascNode.getShortName());
        writeString(StarProperty.periLong.getShortName());
        writeString(StarProperty.trueLong.getShortName());
        writeString(StarProperty.eccenLong.getShortName());
        writeString(StarProperty.meanLong.getShortName());
        writeString(StarProperty.trueAnom.getShortName());
        writeString(StarProperty.eccenAnom.getShortName());
        writeString(StarProperty.meanAnom.getShortName());
        writeStringLine(StarProperty.periArg.getShortName());
        // Unit row: empty cells stand under name and color, parent and lineage, and eccentricity,
        // which have no unit; elements 0 to 28 fill the other columns in order, so element k is
        // also the unit used for the matching data column below.
        writeString("");
        writeString("");
        writeString(prefs.getElement(0).getPluralName());
        writeString(prefs.getElement(1).getPluralName());
        writeString(prefs.getElement(2).getPluralName());
        writeString(prefs.getElement(3).getPluralName());
        writeString(prefs.getElement(4).getPluralName());
        writeString(prefs.getElement(5).getPluralName());
        writeString(prefs.getElement(6).getPluralName());
        writeString(prefs.getElement(7).getPluralName());
        writeString(prefs.getElement(8).getPluralName());
        writeString("");
        writeString("");
        writeString(prefs.getElement(9).getPluralName());
        writeString(prefs.getElement(10).getPluralName());
        writeString(prefs.getElement(11).getPluralName());
        writeString(prefs.getElement(12).getPluralName());
        writeString(prefs.getElement(13).getPluralName());
        writeString(prefs.getElement(14).getPluralName());
        writeString(prefs.getElement(15).getPluralName());
        writeString(prefs.getElement(16).getPluralName());
        writeString(prefs.getElement(17).getPluralName());
        writeString(prefs.getElement(18).getPluralName());
        writeString("");
        writeString(prefs.getElement(19).getPluralName());
        writeString(prefs.getElement(20).getPluralName());
        writeString(prefs.getElement(21).getPluralName());
        writeString(prefs.getElement(22).getPluralName());
        writeString(prefs.getElement(23).getPluralName());
        writeString(prefs.getElement(24).getPluralName());
        writeString(prefs.getElement(25).getPluralName());
        writeString(prefs.getElement(26).getPluralName());
        writeString(prefs.getElement(27).getPluralName());
        writeStringLine(prefs.getElement(28).getPluralName());

        int bodyCount = ss.getBodyCount();

        for (int i = 0; i < bodyCount; i ++) {
            Body2 body2 = ss.getBody(i);
            // The material supplies name, color, radius, luminosity, mass and absolute position
            // and velocity; the Body2 itself supplies the parent, trail and orbital values.
            CelestialBody material = body2.getMaterial();

            writeString(material.getName());
            writeColor(material.getColor());
            writeConverted(material.getRadius(), prefs.getElement(0));
            writeConverted(material.getLuminosity(), prefs.getElement(1));
            writeConverted(material.getMass(), prefs.getElement(2));
            writeConverted(material.getPosition().getXCoord(), prefs.getElement(3));
            writeConverted(material.getPosition().getYCoord(), prefs.getElement(4));
            writeConverted(material.getPosition().getZCoord(), prefs.getElement(5));
            writeConverted(material.getVelocity().getX(), prefs.getElement(6));
            writeConverted(material.getVelocity().getY(), prefs.getElement(7));
            writeConverted(material.getVelocity().getZ(), prefs.getElement(8));
            // A body without a parent gets an empty cell here.
            writeString(body2.getParent() == null ? "" : body2.getParent().getMaterial().getName());
            writeString(body2.getTrail().toString());
            writeConverted(body2.getPosition2().length(), prefs.getElement(9));
            writeConverted(body2.getVelocity2().length(), prefs.getElement(10));
            // An unbound orbit, with eccentricity 1 or more around a parent, is written as an
            // infinite period; a body without a parent always uses getPeriod.
            writeConverted(body2.getParent() != null && body2.getEccentricity() >= 1 ? Double.POSITIVE_INFINITY
                : body2.getPeriod(), prefs.getElement(11));
            writeConverted(body2.getPosition2().getX(), prefs.getElement(12));
            writeConverted(body2.getPosition2().getY(), prefs.getElement(13));
            writeConverted(body2.getPosition2().getZ(), prefs.getElement(14));
            writeConverted(body2.getVelocity2().getX(), prefs.getElement(15));
            writeConverted(body2.getVelocity2().getY(), prefs.getElement(16));
            writeConverted(body2.getVelocity2().getZ(), prefs.getElement(17));
            writeConverted(body2.getSemiMajorAxis(), prefs.getElement(18));
            // Eccentricity is written without conversion, matching its empty unit cell.
            writeDouble(body2.getEccentricity());
            writeConverted(body2.getInclination(), prefs.getElement(19));
            writeConverted(body2.getAscendingNode(), prefs.getElement(20));
            writeConverted(body2.getPeriapsisLongitude(), prefs.getElement(21));
            writeConverted(body2.getTrueLongitude(), prefs.getElement(22));
            writeConverted(body2.getEccentricLongitude(), prefs.getElement(23));
            writeConverted(body2.getMeanLongitude(), prefs.getElement(24));
            writeConverted(body2.getTrueAnomaly(), prefs.getElement(25));
            writeConverted(body2.getEccentricAnomaly(), prefs.getElement(26));
            writeConverted(body2.getMeanAnomaly(), prefs.getElement(27));
            // The last column ends the body's row with a newline.
            writeConvertedLine(body2.getOrbitalMomentum(), prefs.getElement(28));
        }
    }


    /**
     * Every field, empty ones included, is followed by a tab, so the columns stay aligned with the
     * header.
     */
    private void writeString(String s) throws IOException {
        writer.write(s);
        writer.write("\t");
    }


    /**
     * Writes the color as red/green/blue components.
     */
    private void writeColor(Color c) throws IOException {
        // Example: a color with components 255, 165 and 0 is written as 255/165/0 followed by a
        // tab.
        writer.write(Integer.toString(c.getRed()));
        writer.write("/");
        writer.write(Integer.toString(c.getGreen()));
        writer.write("/");
        writer.write(Integer.toString(c.getBlue()));
        writer.write("\t");
    }


    private void writeDouble(double d) throws IOException {
        writer.write(format.format(d));
        writer.write("\t");
    }


    /**
     * The value is converted from SI into the unit, then written in the scientific format.
     */
    private void writeConverted(double d, Unit u) throws IOException {
        writeString(format.format(u.fromBase(d)));
    }


    /**
     * Ends the line through BufferedWriter.newLine, so it uses the platform line separator instead
     * of a tab.
     */
    private void writeStringLine(String s) throws IOException {
        writer.write(s);
        writer.newLine();
    }


    /**
     * Same as writeDouble, but ends the line instead of adding a tab.
     */
    private void writeDoubleLine(double d) throws IOException {
        writer.write(format.format(d));
        writer.newLine();
    }


    private void writeConvertedLine(double d, Unit u) throws IOException {
        writeStringLine(format.format(u.fromBase(d)));
    }
}
