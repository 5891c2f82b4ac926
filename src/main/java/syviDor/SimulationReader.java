package syviDor;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;

/**
 * Reads the tab-separated text that TextExporter writes: the time line, a blank line, the header,
 * the unit line and one row per body. Each row's name, colour, radius, luminosity, mass, position
 * and velocity, converted to SI with the unit line, make a new body; the other columns are
 * derived and are not read.
 */
public class SimulationReader {
    private static final int COLUMNS = 34;
    private NumberFormat format;
    private BufferedReader reader;


    public SimulationReader(BufferedReader r) {
        format = new ScientificFormat();
        reader = r;
    }


    /**
     * Adds the bodies to the model, sets its time, and sets the units the file uses.
     */
    public void read(SimulationModel ss, Settings prefs)
            throws IOException, HeaderParseException, UnitParseException, BodyLineParseException {
        String[] time = split(reader.readLine());
        if (time.length != 3 || reader.readLine() == null || split(reader.readLine()).length != COLUMNS) {
            throw new HeaderParseException(Strings.messageString("ImportFormatError"));
        }
        Unit timeUnit = unit(prefs.getElement(29), time[2]);
        double t = timeUnit.toBase(number(time[1]));
        String[] names = split(reader.readLine());
        if (names.length != COLUMNS) {
            throw new HeaderParseException(Strings.messageString("ImportFormatError"));
        }
        // Unit elements 0 to 8 sit under columns 2 to 10, 9 to 18 under 13 to 22, 19 to 28 under
        // 24 to 33, as TextExporter writes them.
        Unit[] units = new Unit[29];
        for (int i = 0; i < units.length; i ++) {
            units[i] = unit(prefs.getElement(i), names[i < 9 ? i + 2 : i < 19 ? i + 4 : i + 5]);
        }

        ArrayList bodies = new ArrayList();
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.length() == 0) {
                continue;
            }
            String[] field = split(line);
            if (field.length != COLUMNS) {
                throw new BodyLineParseException(Strings.messageString("ImportValueError"));
            }
            Body2 body2 = new Body2();
            CelestialBody material = body2.getMaterial();
            material.setNumber(ss.nextId());
            material.setName(field[0]);
            material.setColor(color(field[1]));
            material.setRadius(units[0].toBase(number(field[2])));
            material.setLuminosity(units[1].toBase(number(field[3])));
            material.setMass(units[2].toBase(number(field[4])));
            material.getPosition().set(units[3].toBase(number(field[5])),
                units[4].toBase(number(field[6])), units[5].toBase(number(field[7])));
            material.getVelocity().set(units[6].toBase(number(field[8])),
                units[7].toBase(number(field[9])), units[8].toBase(number(field[10])));
            bodies.add(body2);
        }
        ss.addBodies((Body2[])bodies.toArray(new Body2[bodies.size()]));
        ss.setTime(t);
        prefs.setElement(29, timeUnit);
        for (int i = 0; i < units.length; i ++) {
            prefs.setElement(i, units[i]);
        }
    }


    private static String[] split(String line) {
        return line == null ? new String[0] : line.split("\t", -1);
    }


    private static Unit unit(Unit kind, String name) throws UnitParseException {
        Unit unit = Unit.forPluralName(kind, name);
        if (unit == null) {
            throw new UnitParseException(Strings.messageString("ImportUnitError"));
        }
        return unit;
    }


    private double number(String text) throws BodyLineParseException {
        ParsePosition position = new ParsePosition(0);
        Number n = format.parse(text, position);
        if (n == null || position.getIndex() != text.length()) {
            throw new BodyLineParseException(Strings.messageString("ImportValueError"));
        }
        return n.doubleValue();
    }


    /**
     * Reads the colour as red/green/blue components.
     */
    private static Color color(String text) throws BodyLineParseException {
        String[] rgb = text.split("/", -1);
        try {
            return new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
        } catch (RuntimeException e) {
            throw new BodyLineParseException(Strings.messageString("ImportValueError"));
        }
    }
}
