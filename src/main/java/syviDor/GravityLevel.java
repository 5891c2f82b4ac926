/*
 * Advances a list of bodies over one time step at one level of a chain of levels. step passes
 * rList through the level's GroupFinder and then its AtomClusterer, flattens the result into a
 * reusable Element array, has a TwoBodySolver work out each interacting pair, adds up the changes
 * per element and only then applies them to positions and velocities. Levels are linked parent to
 * child: configure sets this level's scale and frequencies and pushes them down, and each child
 * derives its own values by dividing by the divisions. A setter and setForceModel must have run on
 * a first-level instance before step, because step needs the finder, the clusterer and the solver.
 */
package syviDor;

/**
 * One level of the gravity step hierarchy: groups the bodies of a list,
 * clusters close bodies and integrates their mutual gravity over one step.
 *
 * Child levels take their parameters from their parent, divided by the
 * number of divisions.
 */
public final class GravityLevel
{
    /**
     * Level whose values this one divides; null for the first level.
     */
    private GravityLevel parent;
    /**
     * Only level that configure and copyParameters push new values to; a later constructor call
     * with this level as parent replaces it.
     */
    private GravityLevel child;
    /**
     * 0 for the first level, otherwise the parent's depth plus one; read only by toString.
     */
    private int depth;
    /**
     * Together with neighborFinder, null on a first-level instance until configure runs;
     * afterwards both objects are reused and only get new parameters.
     */
    private AtomClusterer atomClusterer;
    private GroupFinder neighborFinder;
    private Cancellable simulation;
    private double baseScale;
    private double rate;
    private int divisions;
    private double scale; //...time step of this level
    /**
     * baseScale*rate/(2*pi) on the first level, divided by the divisions at each lower level.
     */
    private double frequency;
    private double frequencySquared;
    private TwoBodySolver forceModel;
    private CollisionHandler collisionHandler;
    /**
     * Reused across steps and only grown; slots beyond the current step's count keep stale bodies,
     * so every loop in step stops at endA.
     */
    private Element[] elements;

    /**
     * First-level constructor function.
     */
    public GravityLevel(Cancellable system, CollisionHandler collisionHandler)
    {
        this.parent = null;
        this.child = null;
        this.depth = 0;
        this.elements = new Element[0];
        this.simulation = system;
        this.collisionHandler = collisionHandler;
    }

    /**
     * Low-level constructor function.
     *
     * Inherits the parameters of the parent level and registers as its child.
     */
    public GravityLevel(GravityLevel parent)
    {
        this.parent = parent;
        // Registering replaces any earlier child of parent, and that earlier child gets no more
        // parameter updates.
        parent.child = this;
        this.depth = parent.depth+1;
        this.elements = new Element[0];
        this.simulation = parent.simulation;
        this.copyParameters(parent);
        // Shares the parent's solver object; a later setForceModel on the parent only sets the
        // parent's field and does not reach this level.
        this.forceModel = parent.forceModel;
        this.collisionHandler = parent.collisionHandler;
    }

    public void finalize() throws Throwable
    {
        super.finalize();
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("depth=");
        buffer.append(this.depth);
        buffer.append(", ");
        buffer.append("capacity of elements=");
        buffer.append(this.elements.length);
        buffer.append(", ");
        buffer.append(this.neighborFinder);
        
        return buffer.toString();
    }

    public final GravityLevel getChild()
    {
        return this.child;
    }

    public final GroupFinder getNeighborFinder()
    {
        return this.neighborFinder;
    }

    public final double getScale()
    {
        return this.scale;
    }

    public final int getDivisions()
    {
        return this.divisions;
    }

    /**
     * Each setter reconfigures using the two other current values; on a new first-level instance
     * rate and divisions start at zero until they are set.
     */
    public final void setBaseScale(double baseScale)
    {
        this.configure(baseScale, this.rate, this.divisions);
    }

    public final void setRate(double rate)
    {
        this.configure(this.baseScale, rate, this.divisions);
    }

    public final void setDivisions(int divisions)
    {
        this.configure(this.baseScale, this.rate, divisions);
    }

    public final void setForceModel(TwoBodySolver forceModel)
    {
        this.forceModel = forceModel;
    }

    /**
     * Returns early whenever the simulation reports it is no longer running. All changes are
     * applied only after the pair loop, so a cancelled step leaves every body as it was.
     */
    public final void step(ParticleList rList)
    {
        ParticleList rMesh; //...groups found in rList
        ParticleList rMaxList; //...full list of interactors
        CompositeBody object;
        double m1;
        Point3D r1;
        Vector3 v1;
        double x1, y1, z1;
        double vX1, vY1, vZ1;
        double m2;
        Point3D r2;
        Vector3 v2;
        double x2, y2, z2;
        double vX2, vY2, vZ2;
        double mTotal;
        double xMean;
        double mu;
        Vector3 vMoveA;
        Vector3 rMoveA;
        Element element;
        Element otherElement;
        Vector3 dV1, dV2;
        Vector3 dR1, dR2;
        Body entity;
        Body otherEntity;
        int endA; //...total number of elements
        int endB; //...number of elements taken from composite bodies
        int endS; //...number of members of a composite body
        int countA; //...number of entries in rMaxList
        int countS; //...first element after the current composite body
        int countGates; //...number of composite bodies at the start of rMaxList
        int countObjects; //...number of elements filled so far
        int iA, iB;

        this.neighborFinder.findGroups(rList);
        rMesh = this.neighborFinder.getGroups();
        //...stop when the simulation is no longer running
        if (!this.simulation.get())
        {
            return;
        }
        this.atomClusterer.computeClusters(rMesh);
        rMaxList = this.atomClusterer.getResult();
        countA = rMaxList.getChildCount();
        if (!this.simulation.get())
        {
            return;
        }

        //...count the members of the composite bodies
        endB = 0;
        // The first countGates entries of the clusterer's result are cast to CompositeBody and
        // expanded into their members; each later entry stays one element. Example: groups of 3
        // and 2 members plus 4 other entries give endB=5, countA=6, endA=5+4=9.
        countGates = this.neighborFinder.getGroupCount();
        for (iA=0; iA<countGates; iA++)
        {
            object = (CompositeBody)rMaxList.getChild(iA);
            endB = endB+object.getChildCount();
        }
        endA = endB+(countA-countGates);
        // Growth happens only when this step needs more slots than any earlier one.
        if (endA>this.elements.length)
        {
            this.ensureElementCapacity(endA);
        }

        //...members of a composite body only interact with the elements
        //...after that body
        countObjects = 0;
        for (iA=0; iA<countGates; iA++)
        {
            object = (CompositeBody)rMaxList.getChild(iA);
            endS = object.getChildCount();
            // signOffIdx points past the whole body, so members of one composite body never
            // interact with each other. In the example above, members 0 to 2 start at 3 and
            // members 3 to 4 start at 5.
            countS = countObjects+endS;
            for (iB=0; iB<endS; iB++)
            {
                element = this.elements[countObjects];
                countObjects++;
                element.signOffIdx = countS;
                element.body = object.getChild(iB);
                element.velocityChange.set(0.0, 0.0, 0.0);
                element.positionChange.set(0.0, 0.0, 0.0);
            }
        }
        //...single bodies interact with all elements after them
        for (iA=countGates; iA<countA; iA++)
        {
            element = this.elements[countObjects];
            countObjects++;
            // After the increment this is the element's own index plus one, so each pair of single
            // bodies is solved once; in the example, singles 5 to 8 start at 6 to 9.
            element.signOffIdx = countObjects;
            element.body = rMaxList.getChild(iA);
            element.velocityChange.set(0.0, 0.0, 0.0);
            element.positionChange.set(0.0, 0.0, 0.0);
        }

        //...compute mutual attractions
        for (iA=0; iA<endA; iA++)
        {
            // Checked once per outer element, so a stop request is noticed between rows of the
            // pair loop.
            if (!this.simulation.get())
            {
                return;
            }
            element = this.elements[iA];
            entity = element.body;
            m1 = entity.getMass();
            r1 = entity.getPosition();
            v1 = entity.getVelocity();
            x1 = r1.getXCoord();
            y1 = r1.getYCoord();
            z1 = r1.getZCoord();
            vX1 = v1.getX();
            vY1 = v1.getY();
            vZ1 = v1.getZ();
            dV1 = element.velocityChange;
            dR1 = element.positionChange;

            for (iB=element.signOffIdx; iB<endA; iB++)
            {
                otherElement = this.elements[iB];
                otherEntity = otherElement.body;
                m2 = otherEntity.getMass();
                mTotal = m1+m2;
                r2 = otherEntity.getPosition();
                v2 = otherEntity.getVelocity();
                x2 = r2.getXCoord();
                y2 = r2.getYCoord();
                z2 = r2.getZCoord();
                vX2 = v2.getX();
                vY2 = v2.getY();
                vZ2 = v2.getZ();

                // The solver receives the gravitational constant times the total mass, and the
                // position and velocity of the second body relative to the first, over this
                // level's scale.
                xMean = 6.6725985e-11*mTotal;
                this.forceModel.solve(xMean, x2-x1, y2-y1, z2-z1,
                                         vX2-vX1, vY2-vY1, vZ2-vZ1,
                                         this.scale);

                // Pairs whose total mass is zero get no change, which also avoids the division by
                // zero below.
                if (mTotal>0.0)
                {
                    //...share the changes by the mass of the other body
                    mTotal = 1.0/mTotal;
                    // The result is shared by mass. With m1=3 and m2=1 the first element takes
                    // -1/4 of it and the second +3/4, so the heavier body moves less and the
                    // mass-weighted sum of the two changes is zero.
                    mu = m2*mTotal;
                    // velocityChange adds up the solver's getPositionChange and is later added to
                    // the position, while positionChange adds up getVelocityChange and is added to
                    // the velocity.
                    vMoveA = this.forceModel.getPositionChange();
                    dV1.subtractScaled(vMoveA, mu);
                    rMoveA = this.forceModel.getVelocityChange();
                    dR1.subtractScaled(rMoveA, mu);

                    mu = m1*mTotal;
                    vMoveA = this.forceModel.getPositionChange();
                    dV2 = otherElement.velocityChange;
                    dV2.addScaled(vMoveA, mu);
                    rMoveA = this.forceModel.getVelocityChange();
                    dR2 = otherElement.positionChange;
                    dR2.addScaled(rMoveA, mu);
                }
                //...collision detection for bodies which are not stars
                if (entity.isStar()||otherEntity.isStar())
                {
                    continue;
                }
                xMean = entity.getRadius()+otherEntity.getRadius();
                // getClosestApproachSquared is compared with the square of the summed radii.
                if (this.forceModel.getClosestApproachSquared()<(xMean*xMean))
                {
                    this.collisionHandler.logCollision((CelestialBody)entity, (CelestialBody)otherEntity);
                }
            }
        }

        //...apply the changes to members of composite bodies
        for (iA=0; iA<endB; iA++)
        {
            element = this.elements[iA];
            entity = element.body;
            r1 = entity.getPosition();
            v1 = entity.getVelocity();
            r1.add(element.velocityChange).
            subtractScaled(element.positionChange, this.scale);
            v1.add(element.positionChange);
        }
        //...apply the changes to single bodies
        for (iA=endB; iA<endA; iA++)
        {
            element = this.elements[iA];
            entity = element.body;
            r1 = entity.getPosition();
            v1 = entity.getVelocity();
            r1.addScaled(v1, this.scale).
            add(element.velocityChange);
            v1.add(element.positionChange);
        }
    }

    /**
     * Keeps the existing Element objects and creates new ones only for the extra slots; a negative
     * count leaves the array unchanged. Called only to grow, so the array never shrinks.
     */
    private void ensureElementCapacity(int elementCount)
    {
        Element[] aElements;
        Element[] aTemp;
        int jElement;

        if (elementCount<0)
        {
            return;
        }
        aElements = this.elements;
        this.elements = aTemp = new Element[elementCount];
        System.arraycopy(aElements, 0, aTemp, 0, Math.min(aElements.length, aTemp.length));
        //...construct the new elements
        for (jElement=aElements.length; jElement<aTemp.length; jElement++)
        {
            aTemp[jElement] = new Element();
        }
    }

    /**
     * scale is the base scale itself, and frequency is baseScale*rate/(2*pi): 60 and 0.5 give
     * about 4.77. The clusterer and finder are created on the first call and only updated
     * afterwards; going by the shown setConstants, the clusterer's threshold depends only on
     * scale. The child chain is then refreshed recursively.
     */
    private void configure(double baseScale, double rate, int divisions)
    {
        this.baseScale = baseScale;
        this.rate = rate;
        this.divisions = divisions;
        this.scale = baseScale;
        this.frequency = baseScale*rate/(2*Math.PI);
        this.frequencySquared = this.frequency*this.frequency;
        if (this.atomClusterer==null)
        {
            this.atomClusterer =  new AtomClusterer(this.simulation,
                                                    this.scale,
                                                    this.frequency,
                                                    this.frequencySquared);
        }
        else
        {
            this.atomClusterer.setConstants(this.scale,
                                            this.frequency,
                                            this.frequencySquared);
        }
        if (this.neighborFinder==null)
        {
            this.neighborFinder =  new GroupFinder(this.simulation,
                                                   this.scale,
                                                   this.frequency,
                                                   this.frequencySquared);
        }
        else
        {
            this.neighborFinder.setParameters(this.scale,
                                              this.frequency,
                                              this.frequencySquared);
        }
        if (this.child!=null)
        {
            this.child.copyParameters(this);
        }
    }

    //...takes the parameters of the given level, divided by the divisions
    private void copyParameters(GravityLevel source)
    {
        // divisions is copied from the source before it is used, so every level divides by the
        // same count. A parent scale of 60 with 4 divisions gives 15 here and 3.75 one level
        // lower, and frequencySquared is divided by 16. baseScale and rate pass down unchanged.
        // The division is floating point, so zero divisions gives infinite or NaN values instead
        // of an exception.
        this.baseScale = source.baseScale;
        this.rate = source.rate;
        this.divisions = source.divisions;
        this.scale = source.scale/this.divisions;
        this.frequency = source.frequency/this.divisions;
        this.frequencySquared = source.frequencySquared/(this.divisions*this.divisions);
        if (this.atomClusterer==null)
        {
            this.atomClusterer =  new AtomClusterer(this.simulation,
                                                    this.scale,
                                                    this.frequency,
                                                    this.frequencySquared);
        }
        else
        {
            this.atomClusterer.setConstants(this.scale,
                                            this.frequency,
                                            this.frequencySquared);
        }
        if (this.neighborFinder==null)
        {
            this.neighborFinder =  new GroupFinder(this.simulation,
                                                   this.scale,
                                                   this.frequency,
                                                   this.frequencySquared);
        }
        else
        {
            this.neighborFinder.setParameters(this.scale,
                                              this.frequency,
                                              this.frequencySquared);
        }
        if (this.child!=null)
        {
            this.child.copyParameters(this);
        }
    }

    /**
     * One flattened body of a step: the index where its partner loop starts and two change totals,
     * which step sets to zero before use.
     */
    private static final class Element
    {
        public int signOffIdx; //...first element this one interacts with
        public Body body;
        public Vector3 velocityChange;
        public Vector3 positionChange;

        public Element()
        {
            this.velocityChange = new Vector3();
            this.positionChange = new Vector3();
        }

        public void finalize() throws Throwable
        {
            super.finalize();
        }
        
        public String toString()
        {
            StringBuffer buffer = new StringBuffer();

            buffer.append(this.signOffIdx);
            buffer.append(", ");
            buffer.append(this.body==null ? "null" : this.body.getName());
            buffer.append(", ");
            buffer.append(this.velocityChange);
            buffer.append(", ");
            buffer.append(this.positionChange);
            
            return buffer.toString();
        }
     }
}
