package syviDor;

import java.awt.Color;

/**
  * A <code>CompositeBody</code> is an abstract <code>Body</code> that
  * contains other <code>Body</code>s.
  **/
public abstract class CompositeBody extends Body
  {

  /**
   * These are reused by every getPosition and getVelocity call. Callers get the same object back,
   * and it is overwritten each time.
   */
  private CompositePosition cachedPosition;
  private CompositeVelocity cachedVelocity;

  /**
    * Constructor.
    **/
  public CompositeBody()
    {
    // Each cache keeps a reference to this body, so moving the cache moves the children.
    cachedPosition = new CompositePosition(this);
    cachedVelocity = new CompositeVelocity(this);
    }

  /**
    * Returns a copy of the caller with its own cached position and velocity.
    * @return A copy of the caller.
    * @see Object#clone
    **/
  public Object clone()
    {
    // This replaces the caches taken over from the original with new ones owned by the copy. They
    // start from the same values, so changes to the copy do not reach the original's children.
    CompositeBody copy = (CompositeBody)super.clone();
    copy.cachedPosition = new CompositePosition(copy, copy.cachedPosition.getXCoord(),
        copy.cachedPosition.getYCoord(), copy.cachedPosition.getZCoord());
    copy.cachedVelocity = new CompositeVelocity(copy, copy.cachedVelocity.getX(),
        copy.cachedVelocity.getY(), copy.cachedVelocity.getZ());
    return copy;
    }

  /**
    * Always returns <code>true</code>.
    * @return <code>true</code>
    * @see Body#isStar
    **/
  public boolean isStar()
    { return true; }

  /**
    * Returns the combined name of the <code>CompositeBody</code>'s children.
    * @return The combined name of the <code>CompositeBody</code>'s children.
    * @see Body#getName
    **/
  public final String getName()
    {
    StringBuffer nameBuf = new StringBuffer();
    // Names are joined inside parentheses, for example "(A, (B, C))" for a nested composite; with
    // no children the name is "()".
    nameBuf.append('(');

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
      {

      // prepend a ', ' if this is not the first child to be printed
      if (i != 0)
        { nameBuf.append(", "); }

      nameBuf.append(getChild(i).getName());

      }

    nameBuf.append(')');

    return nameBuf.toString();
    }

  /**
    * Returns the average color of the <code>CompositeBody</code> weighted by
    * density. If the total density is not positive, the color is black. If the
    * <code>CompositeBody</code> is a composition of one <code>Body</code>
    * only, i.e., <code>getChildCount() == 1</code>, the color of that
    * <code>Body</code> is returned.
    * @return The average color of the <code>CompositeBody</code> weighted by
    *         density.
    * @see Body#getColor
    **/
  public final Color getColor()
    {
    int childCount = getChildCount();
    // A single child's colour is passed through without volume weighting.
    if (childCount == 1)
      { return getChild(0).getColor(); }

    double volume = getVolume();
    // This guards the divisions below; the weights are the child volumes, and their sum is this
    // body's volume.
    if (volume <= 0)
      { return Color.black; }

    double redWeightedSum = 0;
    double greenWeightedSum = 0;
    double blueWeightedSum = 0;

    for (int i = 0; i < childCount; i++)
      {
      Body childBody = getChild(i);
      redWeightedSum += childBody.getColor().getRed()*childBody.getVolume();
      greenWeightedSum += childBody.getColor().getGreen()*childBody.getVolume();
      blueWeightedSum += childBody.getColor().getBlue()*childBody.getVolume();
      }

    // Adding 0.5 before truncating rounds non-negative channels to the nearest value. Red with
    // volume 1 and blue with volume 3 give (63.75, 0, 191.25), so (64, 0, 191).
    return new Color((int)(redWeightedSum/volume + 0.5),
        (int)(greenWeightedSum/volume + 0.5), (int)(blueWeightedSum/volume + 0.5));
    }

  /**
    * Returns the radius of the <code>CompositeBody</code>. If there is only
    * one child <code>Body</code>, this is radius of that child. Otherwise,
    * this is the radius of a sphere whose volume equals
    * <code>getVolume()</code>.
    * @return The radius of the <code>CompositeBody</code>.
    * @see Body#getRadius
    **/
  public final double getRadius()
    {
    if (getChildCount() == 1)
      { return getChild(0).getRadius(); }

    // From the volume sum: r = (3V/(4π))^(1/3), so V ≈ 4.18879 gives r = 1.
    return Math.pow(0.75*getVolume()/Math.PI, 0.3333333333333333D);
    }

  /**
    * Returns the luminosity of the <code>CompositeBody</code>: the sum of the
    * luminosities of all child <code>Body</code>s.
    * @return The luminosity of the <code>CompositeBody</code>: the sum of the
    *         luminosities of all child <code>Body</code>s.
    * @see Body#getLuminosity
    **/
  public final double getLuminosity()
    {
    double luminosity = 0;

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
      { luminosity += getChild(i).getLuminosity(); }

    return luminosity;
    }

  /**
    * Returns the mass of the <code>CompositeBody</code>: the sum of the
    * masses of all child <code>Body</code>s.
    * @return The mass of the <code>CompositeBody</code>: the sum of the
    *         masses of all child <code>Body</code>s.
    * @see Body#getMass
    **/
  public double getMass()
    {
    double mass = 0;

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
      { mass += getChild(i).getMass(); }

    return mass;
    }

  /**
    * Returns a point <code>r</code> where
    *
    * <blockquote>
    * <i>r</i> = (&Sigma;<sub><code>i</code></sub>[&lt;child <code>i</code> mass&gt;&lt;child <code>i</code>
    * position&gt;])/(&Sigma;<sub><code>i</code></sub>[&lt;child <code>i</code> mass&gt;]).
    * </blockquote>
    *
    * If <code>getChildCount() == 1</code>, <code>r</code> is
    * the position of the caller's single child.
    * @return The position described above.
    * @see CompositePosition
    * @see Body#getPosition
    **/
  public Point3D getPosition()
    {

    int childCount = getChildCount();
    if (childCount == 1)
      {

      // A single child is copied without weighting, which also covers a child of zero mass.
      Point3D position = getChild(0).getPosition();
      cachedPosition.setRaw(position.getXCoord(), position.getYCoord(), position.getZCoord());

      }

    else
      {

      // This is the mass-weighted mean: mass 1 at x = 0 and mass 3 at x = 4 give x = 12/4 = 3.
      double massSum =0, xCoordWeightedSum = 0, yCoordWeightedSum = 0, zCoordWeightedSum = 0;

      for (int i = 0; i < childCount; i++)
        {

        Body childBody = getChild(i);
        double mass = childBody.getMass();
        massSum += mass;

        Point3D position = childBody.getPosition();
        xCoordWeightedSum += mass*position.getXCoord();
        yCoordWeightedSum += mass*position.getYCoord();
        zCoordWeightedSum += mass*position.getZCoord();

        }

      // if the sum of the child masses is zero, weight each child by its leaf count
      if (massSum == 0)
        {
        // Masses of opposite sign can cancel and still leave nonzero sums, so the sums are cleared
        // before reweighting.
        xCoordWeightedSum = yCoordWeightedSum = zCoordWeightedSum =0;
 
        for (int i = 0; i < childCount; i++)
          {

          Body childBody = getChild(i);
          double unitMass;

          // A composite child weighs as many units as it has leaves, so every leaf counts equally;
          // an empty composite child weighs 0.
          if (childBody instanceof CompositeBody)
            { unitMass = ((CompositeBody)childBody).countLeaves(); }

          else
            { unitMass = 1.0; }

          massSum += unitMass;

          Point3D position = childBody.getPosition();
          xCoordWeightedSum += unitMass*position.getXCoord();
          yCoordWeightedSum += unitMass*position.getYCoord();
          zCoordWeightedSum += unitMass*position.getZCoord();

          }

        }

      // if the sum of weights is still zero, the position is set to the origin
      if (massSum > 0)
        {

        // The reciprocal is taken once and used for all three coordinates. With no children, or
        // only empty composite children, the sum stays 0 and the origin is used.
        massSum = 1/massSum;

        cachedPosition.setRaw(xCoordWeightedSum*massSum,
            yCoordWeightedSum*massSum, zCoordWeightedSum*massSum);
 
        }

      else
        { cachedPosition.setRaw(0, 0, 0); }

      }

    // This returns the shared cache. A later call overwrites it, and adding to it moves every
    // child.
    return cachedPosition;

    }

  /**
    * Returns a vector <code>v</code> where
    *
    * <blockquote>
    * <code>v</code> = (&Sigma;<sub><code>i</code></sub>[&lt;child <code>i</code> mass&gt;&lt;child <code>i</code>
    * velocity vector&gt;])/(&Sigma;<sub><code>i</code></sub>[&lt;child <code>i</code> mass&gt;]).
    * </blockquote>
    *
    * If <code>getChildCount() == 1</code>, <code>v</code> is
    * the velocity of the caller's single child.
    * @return The vector described above.
    * @see CompositeVelocity
    * @see Body#getVelocity
    **/
  public Vector3 getVelocity()
    {

    int childCount = getChildCount();
    if (childCount == 1)
      {

      Vector3 velocity = getChild(0).getVelocity();
      cachedVelocity.setRaw(velocity.getX(), velocity.getY(), velocity.getZ());

      }

    else
      {

      // The same weighting and fallbacks as getPosition, applied to the child velocities.
      double massSum =0, xCoordWeightedSum = 0, yCoordWeightedSum = 0, zCoordWeightedSum = 0;

      for (int i = 0; i < childCount; i++)
        {

        Body childBody = getChild(i);
        double mass = childBody.getMass();
        massSum += mass;

        Vector3 velocity = childBody.getVelocity();
        xCoordWeightedSum += mass*velocity.getX();
        yCoordWeightedSum += mass*velocity.getY();
        zCoordWeightedSum += mass*velocity.getZ();

        }

      // if the sum of the child masses is zero, weight each child by its leaf count
      if (massSum == 0)
        {
        xCoordWeightedSum = yCoordWeightedSum = zCoordWeightedSum =0;

        for (int i = 0; i < childCount; i++)
          {

          Body childBody = getChild(i);
          double unitMass;

          if (childBody instanceof CompositeBody)
            { unitMass = ((CompositeBody)childBody).countLeaves(); }

          else
            { unitMass = 1.0; }

          massSum += unitMass;

          Vector3 velocity = childBody.getVelocity();
          xCoordWeightedSum += unitMass*velocity.getX();
          yCoordWeightedSum += unitMass*velocity.getY();
          zCoordWeightedSum += unitMass*velocity.getZ();

          }

        }

      // if the sum of weights is still zero, the velocity is set to the zero vector
      if (massSum > 0)
        {

        massSum = 1/massSum;

        cachedVelocity.setRaw(xCoordWeightedSum*massSum,
            yCoordWeightedSum*massSum, zCoordWeightedSum*massSum);
 
        }

      else
        { cachedVelocity.setRaw(0, 0, 0); }

      }

    // As with getPosition, this is the shared cache, and changes made through it reach every
    // child.
    return cachedVelocity;

    }

  /**
    * Returns the sum of the volumes of all child <code>Body</code>s.
    * @return The sum of the volumes of all child <code>Body</code>s.
    * @see Body#getVolume
    **/
  public final double getVolume()
    {

    double totalVolume = 0;

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
      { totalVolume += getChild(i).getVolume(); }

    return totalVolume;

    }

  /**
    * Sets <code>force</code> to zero and, unless the
    * <code>CompositeBody</code> is primitive, adds to it the vectors returned
    * by each child's <code>integrateStep</code>.
    * @param force The vector used to accumulate gravitational force.
    * @return <code>force</code>.
    * @see Body#applyForce
    **/
  public Vector3 applyForce(Vector3 force)
    {

    // The vector is cleared first so repeated calls do not accumulate; a primitive composite
    // returns it as zero.
    force.set(0, 0, 0);

    if (!isPrimitive())
      {

      // The same r and v are passed to every child.
      Point3D r = new Point3D();
      Vector3 v = new Vector3();

      // temporarily move this body to the origin and bring it to rest
      Point3D ancestorPosition = getPosition();
      Vector3 ancestorVelocity = getVelocity();

      // The components are copied out because the shift below changes these same objects, which
      // would then read back as zero.
      double originalXCoord = ancestorPosition.getXCoord();
      double originalYCoord = ancestorPosition.getYCoord();
      double originalZCoord = ancestorPosition.getZCoord();

      double originalXComp = ancestorVelocity.getX();
      double originalYComp = ancestorVelocity.getY();
      double originalZComp = ancestorVelocity.getZ();

      // Shifting through the composite objects also shifts every child. The children are then
      // relative to the composite's centre and mean velocity while they are stepped.
      ancestorPosition.subtract(originalXCoord, originalYCoord, originalZCoord);
      ancestorVelocity.subtract(originalXComp, originalYComp, originalZComp);

      int childCount = getChildCount();
      // Each child's result is added into force.
      for (int i = 0; i < childCount; i++)
        { force.add(getChild(i).integrateStep(r, v)); }

      // undo the temporary translation
      ancestorPosition.add(originalXCoord, originalYCoord, originalZCoord);
      // This adds back exactly the saved offsets instead of reading a recomputed centre.
      ancestorVelocity.add(originalXComp, originalYComp, originalZComp);

      }

    return force;

    }

  /**
    * Returns the maximum distance of any point on the surface of any child
    * <code>Body</code> from the position of the <code>CompositeBody</code>.
    **/
  public final double getMaxExtent()
    {

    double maxExtent = 0;
    double distance;
    Body childBody;

    // Distances are measured from the weighted centre, not from any one child.
    Point3D compositePosition = getPosition();

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
      {
      childBody = getChild(i);
      // Centre distance plus radius reaches the far side of that child; with no children the
      // extent is 0.
      distance = compositePosition.distanceTo(childBody.getPosition()) + childBody.getRadius();
      if (maxExtent < distance)
        { maxExtent = distance; }
      }

    return maxExtent;

    }

  /**
    * Returns the number of children the <code>CompositeBody</code> contains.
    * @return The number of children the <code>CompositeBody</code> contains.
    **/
  public abstract int getChildCount();

  /**
    * Returns whether the <code>CompositeBody</code> is primitive. A primitive
    * <code>CompositeBody</code> accumulates no force in
    * <code>applyForce</code>.
    **/
  public abstract boolean isPrimitive();

  /**
    * Returns the <code>indexth</code> child of the <code>CompositeBody</code>.
    * @param index The index of the child whose reference is to be returned.
    * @return The <code>indexth</code> child of the <code>CompositeBody</code>.
    **/
  public abstract Body getChild(int index);

  /**
    * Returns <code>true</code> if and only if <code>child</code> equals one of
    * the direct children of the caller.
    * @param child The <code>Body</code> whose presence is to be tested.
    **/
  public final boolean contains(Body child)
    { return (indexOf(child) >= 0); }

  /**
    * Returns the index of <code>child</code> among the children of the
    * <code>CompositeBody</code>, or -1 if it is not a child.
    * @param child The <code>Body</code> whose index number is needed.
    * @return The index of <code>child</code>, or -1.
    **/
  public final int indexOf(Body child)
    {

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
      {
      // The argument's equals is used, so a null argument throws when there are children. The
      // first matching index is returned.
      if (child.equals(getChild(i)))
        { return i; }
      }

    return -1;

    }

  /**
    * Counts the leaf <code>Body</code>s in the calling
    * <code>CompositeBody</code>.
    * @return The number of leaf <code>Body</code>s in the calling
    *         <code>CompositeBody</code>.
    **/
  public int countLeaves()
    {

    int numLeaves = 0;
    int numChildren = getChildCount();

    for (int i = 0; i < numChildren; i++)
      {

      Body child = getChild(i);

      // This recurses through nested composites; only non-composite bodies count as leaves.
      if (child instanceof CompositeBody)
        { numLeaves += ((CompositeBody)child).countLeaves(); }

      else
        { numLeaves++; }

      }

    return numLeaves;

    }
  }
