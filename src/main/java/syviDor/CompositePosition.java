package syviDor;

/**
  * A <code>CompositePosition</code> is a <code>Point3D</code> whose
  * coordinates are implemented with a reference to a <code>CompositeBody</code>.
  * Additions and subtractions performed on it are also applied to the
  * position of every child of the <code>CompositeBody</code>.
  * @see Point3D
  * @see Vector3
  * @see CompositeBody
  * @see CompositeVelocity
  **/
public class CompositePosition extends Point3D
  {

  // references to its CompositeBody
  private final CompositeBody owner;

  /**
    * Constructor.
    * @param owner The <code>CompositePosition</code>'s <code>CompositeBody</code>.
    **/
  public CompositePosition(CompositeBody owner)
    {
    // The owner is fixed here, and every later add or subtract walks this owner's children.
    super();

    // initialize private references
    this.owner = owner;
    }

  /**
    * Constructor.
    * @param owner The <code>CompositePosition</code>'s <code>CompositeBody</code>.
    * @param xCoord The initial x-coordinate.
    * @param yCoord The initial y-coordinate.
    * @param zCoord The initial z-coordinate.
    **/
  public CompositePosition(CompositeBody owner, double xCoord, double yCoord, double zCoord)
    {
    // This is used by CompositeBody.clone to carry the cached coordinates over to the copy.
    super(xCoord, yCoord, zCoord);

    // initialize private references
    this.owner = owner;
    }

  /**
    * Sets the x-coordinate to <code>xCoord</code>. This method is equivalent
    * to calling
    * <code>subtract(owner.getPosition().getXCoord(), 0, 0)</code> followed by
    * <code>add(xCoord, 0, 0)</code>.
    * @param xCoord The value to which the x-coordinate is set.
    **/
  public void setXCoord(double xCoord)
    {
    // Children at x 1 and 3 with equal mass have centre 2. setXCoord(10) subtracts 2 and adds 10,
    // leaving them at 9 and 11.
    subtract(owner.getPosition().getXCoord(), 0, 0);
    add(xCoord, 0, 0);
    }

  /**
    * Sets the y-coordinate to <code>yCoord</code>. This method is equivalent
    * to calling
    * <code>subtract(0, owner.getPosition().getYCoord(), 0)</code> followed by
    * <code>add(0, yCoord, 0)</code>.
    * @param yCoord The value to which the y-coordinate is set.
    **/
  public void setYCoord(double yCoord)
    {
    subtract(0, owner.getPosition().getYCoord(), 0);
    add(0, yCoord, 0);
    }

  /**
    * Sets the z-coordinate to <code>zCoord</code>. This method is equivalent
    * to calling
    * <code>subtract(0, 0, owner.getPosition().getZCoord())</code> followed by
    * <code>add(0, 0, zCoord)</code>.
    * @param zCoord The value to which the z-coordinate is set.
    **/
  public void setZCoord(double zCoord)
    {
    subtract(0, 0, owner.getPosition().getZCoord());
    add(0, 0, zCoord);
    }

  /**
    * Sets the vector's components to <code>xCoord</code>, <code>yCoord</code>,
    * and <code>zCoord</code> by subtracting the owner's current position and
    * then adding the new coordinates.
    * @param xCoord The value to which the x-coordinate is set.
    * @param yCoord The value to which the y-coordinate is set.
    * @param zCoord The value to which the z-coordinate is set.
    **/
  public void set(double xCoord, double yCoord, double zCoord)
    {
    // The centre is recomputed from the children first. The subtraction puts their weighted centre
    // at the origin, and the add moves it to the requested point, keeping their spacing.
    Point3D center = owner.getPosition();
    subtract(center.getXCoord(), center.getYCoord(), center.getZCoord());
    add(xCoord, yCoord, zCoord);
    }

  /**
    * Sets the position's components to match those of <code>newR</code>.
    * @param newR The <code>Point3D</code> whose components are to be assigned.
    * @return <code>this</code>
    * @see Point3D
    **/
  public Point3D copyFrom(Point3D newR)
    {
    set(newR.getXCoord(), newR.getYCoord(), newR.getZCoord());
    // This is routed through set, so copying a point into the composite moves all of its children.
    return this;
    }

  /**
    * Adds <code>v</code> to <code>this</code>.
    * @param v The vector to add.
    * @return <code>this</code>.
    **/
  public Point3D add(Vector3 v)
    { return add(v.getX(), v.getY(), v.getZ()); }

  /**
    * Adds <code>scalar*newV</code> to <code>this</code>.
    * @param newV The vector to add.
    * @param scalar The scale factor.
    * @return <code>this</code>.
    **/
  public Point3D addScaled(Vector3 newV, double scalar)
    { return add(scalar*newV.getX(), scalar*newV.getY(), scalar*newV.getZ()); }

  /**
    * Adds <code>xCoord</code>, <code>yCoord</code>, and <code>zCoord</code>
    * to the caller's components and to those of every child's position.
    * @param xCoord The x-coordinate of the vector to add.
    * @param yCoord The y-coordinate of the vector to add.
    * @param zCoord The z-coordinate of the vector to add.
    * @return <code>this</code>.
    **/
  public Point3D add(double xCoord, double yCoord, double zCoord)
    {
    // Every child moves by the same offset, so their weighted centre moves by it too. The stored
    // coordinates are then updated by the same amount to stay in step.
    int childCount = owner.getChildCount();
    for (int i = 0; i < childCount; i++)
      { owner.getChild(i).getPosition().add(xCoord, yCoord, zCoord); }
    super.add(xCoord, yCoord, zCoord);
    return this;
    }

  /**
    * Subtracts <code>scalar*newV</code> from <code>this</code>.
    * @param newV The vector to subtract.
    * @param scalar The scale factor.
    * @return <code>this</code>.
    **/
  public Point3D subtractScaled(Vector3 newV, double scalar)
    { return subtract(scalar*newV.getX(), scalar*newV.getY(), scalar*newV.getZ()); }

  /**
    * Subtracts <code>xCoord</code>, <code>yCoord</code>, and <code>zCoord</code>
    * from the caller's components and from those of every child's position.
    * @param xCoord The x-coordinate of the vector to subtract.
    * @param yCoord The y-coordinate of the vector to subtract.
    * @param zCoord The z-coordinate of the vector to subtract.
    * @return <code>this</code>.
    **/
  public Point3D subtract(double xCoord, double yCoord, double zCoord)
    {
    // This mirrors add: children first, then the stored coordinates.
    int childCount = owner.getChildCount();
    for (int i = 0; i < childCount; i++)
      { (owner.getChild(i)).getPosition().subtract(xCoord, yCoord, zCoord); }
    super.subtract(xCoord, yCoord, zCoord);
    return this;
    }

  /**
    * Multiplies each coordinate of the <code>Point3D</code> by a <code>scalar</code>.
    * @param scalar The multiplier.
    * @return <code>this</code>.
    **/
  public Point3D scale(double scalar)
    {
    Point3D r = owner.getPosition();
    set(r.getXCoord()*scalar, r.getYCoord()*scalar, r.getZCoord()*scalar);
    return this;
    }

  /**
    * Sets the component values directly, bypassing the adjustment of the
    * children's positions.
    * @param xCoord The x-coordinate of the vector.
    * @param yCoord The y-coordinate of the vector.
    * @param zCoord The z-coordinate of the vector.
    * @see CompositeVelocity#setRaw
    **/
  public void setRaw(double xCoord, double yCoord, double zCoord)
    { super.set(xCoord, yCoord, zCoord); }
  }
