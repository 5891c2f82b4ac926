/*
 * Holds six orbit elements, with the angles in radians, and derives them from a position and
 * velocity relative to a central body. The constructor calls clear, so every field is NaN until
 * the setters or setFromState fill it. setFromState forms the angular momentum and picks a bound,
 * open or boundary branch from the sign of r·v² − 2gm. It then takes the plane angles from the
 * momentum vector; setFromVectors only unpacks a StateVector into it. equals, hashCode and
 * toString cover the same six fields.
 */
package syviDor;

public class OrbitalElements implements Cloneable, SelectionListener {
    private double semiMajorAxis;

    private double eccentricity;

    private double inclination;

    private double ascendingNode;

    private double periapsisLongitude;

    private double trueLongitude;

    public OrbitalElements() {
        clear();
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public final boolean equals(final Object object) {
        if (object instanceof OrbitalElements) {
            final OrbitalElements oe = (OrbitalElements) object;
            return (semiMajorAxis == oe.semiMajorAxis && eccentricity == oe.eccentricity
                    && inclination == oe.inclination && ascendingNode == oe.ascendingNode
                    && periapsisLongitude == oe.periapsisLongitude && trueLongitude == oe.trueLongitude);
        }
        return false;
    }

    public final int hashCode() {
        // Adding 0.0 makes -0.0 hash like 0.0, since equals treats them as equal.
        return java.util.Arrays.hashCode(new double[] {semiMajorAxis + 0.0, eccentricity + 0.0,
                inclination + 0.0, ascendingNode + 0.0, periapsisLongitude + 0.0, trueLongitude + 0.0});
    }

    public String toString() {
        return ("orbit: (a=" + semiMajorAxis + ", e=" + eccentricity + "), "
                + "orbital plane: (i=" + inclination + ", " + "\u03a9=" + ascendingNode + "), "
                + "position: (w=" + periapsisLongitude + ", TL=" + trueLongitude + ")");
    }

    public Object clone() {
        try {
            return super.clone();
        }
        catch (final CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public void onSelect(Vector3D position) {
    }

    public double getSemiMajorAxis() {
        return semiMajorAxis;
    }

    public double getEccentricity() {
        return eccentricity;
    }

    public double getInclination() {
        return inclination;
    }

    public double getAscendingNode() {
        return ascendingNode;
    }

    public double getPeriapsisLongitude() {
        return periapsisLongitude;
    }

    public double getTrueLongitude() {
        return trueLongitude;
    }

    public void setSemiMajorAxis(double value) {
        semiMajorAxis = value;
    }

    public void setEccentricity(double value) {
        eccentricity = value;
    }

    public void setInclination(double value) {
        inclination = value;
    }

    public void setAscendingNode(double value) {
        ascendingNode = value;
    }

    public void setPeriapsisLongitude(double value) {
        periapsisLongitude = value;
    }

    public void setTrueLongitude(double value) {
        trueLongitude = value;
    }

    public void clear() {
        semiMajorAxis = Double.NaN;
        eccentricity = Double.NaN;
        inclination = Double.NaN;
        ascendingNode = Double.NaN;
        periapsisLongitude = Double.NaN;
        trueLongitude = Double.NaN;
    }

    /**
     * Worked case: gm = 1, position (1,0,0) and velocity (0,1,0) give momentum (0,0,1) and r·v² −
     * 2gm = −1, so a = 1, e = 0 and inclination 0. With no XY momentum, the node, latitude,
     * periapsis and true longitude all come out 0.
     */
    public void setFromState(final double gm, double posX, double posY, double posZ, double velX,
            double velY, double velZ) {
        // Angular momentum
        double angmX = (posY * velZ - posZ * velY);
        double angmY = (posZ * velX - posX * velZ);
        double angmZ = (posX * velY - posY * velX);
        double angmSq = (angmX * angmX + angmY * angmY + angmZ * angmZ);

        // Zero angular momentum: nudge the velocity sideways to avoid a NaN. The z term keeps the
        // nudge sideways for a position on the z axis.
        if (angmSq == 0) {
            final double tweak = 0.000001;
            velX -= tweak * (posY + posZ);
            velY += tweak * posX;
            angmX = (posY * velZ - posZ * velY);
            angmY = (posZ * velX - posX * velZ);
            angmZ = (posX * velY - posY * velX);
            angmSq = (angmX * angmX + angmY * angmY + angmZ * angmZ);
        }

        // Calculate various vector quantities
        final double angmag = Math.sqrt(angmSq);
        final double angmagXY = Math.sqrt(angmX * angmX + angmY * angmY);
        final double radiusCum = Math.sqrt(posX * posX + posY * posY + posZ * posZ);

        // Shape/size of the orbit
        final double eqAngSmJ2Cum = (velX * velX + velY * velY + velZ * velZ); // v^2
        // A negative r·v means the body is moving inward, before periapsis. Each branch below then
        // negates the true anomaly, which acos returns in [0, π].
        final boolean retrograde = ((posX * velX + posY * velY + posZ * velZ) < 0); // r*v
        final double tmp = (radiusCum * eqAngSmJ2Cum - (gm + gm)); // r * v^2 - 2*gm = -2*gm*r/a
        final double smAxis;
        double eccentric;
        double trueAnomaly;
        // Negative tmp is a bound orbit, and vis-viva gives a positive a = −gm·r/tmp. e comes from
        // h² = gm·a(1−e²), and the anomaly from r = a(1−e²)/(1+e cos ν). e = 0 is special-cased to
        // avoid dividing by zero.
        if (tmp < 0) {
            smAxis = -gm * radiusCum / tmp;
            eccentric = safeSqrt(1 - angmSq / (gm * smAxis));
            trueAnomaly = eccentric == 0 ? 0 : safeAcos((smAxis * (1 - eccentric * eccentric) - radiusCum) / (radiusCum * eccentric));
            if (retrograde) {
                trueAnomaly = -trueAnomaly;
            }
        }
        else if (tmp > 0) {
            // Positive tmp is an open orbit. smAxis is kept positive here, so e = sqrt(1 +
            // h²/(gm·a)) comes out above 1.
            smAxis = gm * radiusCum / tmp;
            eccentric = safeSqrt(1 + angmSq / (gm * smAxis));
            trueAnomaly = safeAcos((smAxis * (eccentric * eccentric - 1) - radiusCum) / (radiusCum * eccentric));
            if (retrograde) {
                trueAnomaly = -trueAnomaly;
            }
        }
        else {
            smAxis = angmSq / (gm + gm); // p = h^2/gm = 2*rp => rp = h^2/(2*gm)
            // This branch is reached when tmp is exactly 0, and also when it is NaN, since NaN
            // fails both comparisons above; the eccentricity then carries the NaN through.
            eccentric = Double.isNaN(tmp) ? Double.NaN : 1;
            trueAnomaly = safeAcos(2 * smAxis / radiusCum - 1); // = (h^2/(radius*gm)) - 1
            if (retrograde) {
                trueAnomaly = -trueAnomaly;
            }
        }

        // Calculate inclination from normalized orbital angular momentum
        final double inclin = safeAcos(angmZ / angmag);

        // Ascending node: The angle spanned in the equatorial plane from +X to the intersection of
        // the orbital plane (with its upwards normal) and the equatorial plane.
        final double ascnd = (angmagXY == 0 ? 0 : Math.atan2(angmX, -angmY));
        // atan2 returns (−π, π], so a negative node is raised by one turn into [0, 2π). With the
        // momentum along ±Z there is no line of nodes, and the node is set to 0.
        final double ascnd2 = (ascnd < 0 ? ascnd + 6.283185307179586 : ascnd);

        // Position angle of the node: The angle spanned in the orbital plane from the ascending
        // node to the position vector.
        final double lattd2 = (angmagXY == 0 ? Math.atan2(posY, posX) : safeAcos((angmX * posY - angmY * posX) / (angmagXY * radiusCum)));
        // The sign comes back from the side of the equator: a position with negative z lies in the
        // half of the orbit after the descending node. In the equatorial case the azimuth is
        // negated when hz is negative, that is, when the motion runs clockwise seen from +Z.
        final double lattd = (angmagXY == 0 ? (angmZ < 0 ? -lattd2 : lattd2)
                : (posZ < 0 ? -lattd2 : lattd2));

        // Longitude of periapsis
        final double argpr = (angmZ >= 0 ? (ascnd2 + lattd - trueAnomaly) : (ascnd2 - lattd + trueAnomaly));

        // True longitude of the position
        final double lonper = (angmZ >= 0 ? (ascnd2 + lattd) : (ascnd2 - lattd));

        // Store, wrapping the angles
        setSemiMajorAxis(smAxis);
        setEccentricity(eccentric);
        setInclination(inclin);
        setAscendingNode(ascnd2);
        setPeriapsisLongitude(MathFunctions.wrapTo2Pi(argpr));
        setTrueLongitude(MathFunctions.wrapTo2Pi(lonper));
    }

    public void setFromVectors(final double gm, final StateVector vectors) {
        setFromState(gm, vectors.getPosition().getX(),
                vectors.getPosition().getY(), vectors.getPosition().getZ(),
                vectors.getVelocity().getX(), vectors.getVelocity().getY(),
                vectors.getVelocity().getZ());
    }

    /**
     * Rounding can push 1 − h²/(gm·a) slightly below zero for a near-circular orbit, and that is
     * read as e = 0. A NaN argument still returns NaN.
     */
    private static double safeSqrt(final double value) {
        return (value <= 0 ? 0.0 : Math.sqrt(value));
    }

    /**
     * Clamps rounding overshoot into [−1, 1] so acos gives no NaN for a finite ratio. A NaN
     * argument still yields NaN.
     */
    private static double safeAcos(final double value) {
        return Math.acos(value >= 1.0 ? 1.0 : (value <= -1.0 ? -1.0 : value));
    }
}
