package syviDor;

/**
  * A <code>CompositeVelocity</code> is a <code>Vector3</code> that is
  * implemented with a reference to a <code>CompositeBody</code>. Additions
  * and subtractions performed on it are also applied to the velocity of
  * every child of the <code>CompositeBody</code>.
  * @see CompositeBody
  * @see CompositePosition
  **/
public class CompositeVelocity extends Vector3
  {

  // references to the owner
  private final CompositeBody owner;

  /**
    * Constructor.
    * @param owner The <code>CompositeVelocity</code>'s <code>CompositeBody</code>.
    **/
  public CompositeVelocity(CompositeBody owner)
    {
    // The owner is fixed here, and every later add or subtract walks this owner's children.
    super();

    // initialize private references
    this.owner = owner;
    }

  /**
    * Constructor.
    * @param owner The <code>CompositeVelocity</code>'s <code>CompositeBody</code>.
    * @param xComp The x-component.
    * @param yComp The y-component.
    * @param zComp The z-component.
    **/
  public CompositeVelocity(CompositeBody owner, double xComp, double yComp, double zComp)
    {
    // This is used by CompositeBody.clone to carry the cached components over to the copy.
    super(xComp, yComp, zComp);

    // initialize private references
    this.owner = owner;
    }

  /**
    * Sets the x-component to <code>xComp</code> by subtracting the owner's
    * current x-component and then adding <code>xComp</code>.
    * @param xComp The value to which the x-component is set.
    **/
  public void setX(double xComp)
    {
    // The owner's velocity is recomputed from the children first. If the children's mean x is 2,
    // setX(5) subtracts 2 and then adds 5, so every child shifts by 3 and their relative
    // velocities are kept.
    subtract(owner.getVelocity().getX(), 0, 0);
    add(xComp, 0, 0);
    }

  /**
    * Sets the y-component to <code>yComp</code> by subtracting the owner's
    * current y-component and then adding <code>yComp</code>.
    * @param yComp The value to which the y-component is set.
    **/
  public void setY(double yComp)
    {
    subtract(0, owner.getVelocity().getY(), 0);
    add(0, yComp, 0);
    }

  /**
    * Sets the z-component to <code>zComp</code> by subtracting the owner's
    * current z-component and then adding <code>zComp</code>.
    * @param zComp The value to which the z-component is set.
    **/
  public void setZ(double zComp)
    {
    subtract(0, 0, owner.getVelocity().getZ());
    add(0, 0, zComp);
    }

  /**
    * Sets the vector's components to <code>xComp</code>, <code>yComp</code>,
    * and <code>zComp</code> by subtracting the owner's current velocity and
    * then adding the new components.
    * @param xComp The value to which the x-component is set.
    * @param yComp The value to which the y-component is set.
    * @param zComp The value to which the z-component is set.
    **/
  public void set(double xComp, double yComp, double zComp)
    {
    // Subtracting the owner's current velocity brings the children's mean to zero. Adding the new
    // components then sets that mean without changing the children's offsets from it.
    subtract(owner.getVelocity());
    add(xComp, yComp, zComp);
    }

  /**
    * Sets the vector's components to match those of <code>v</code>.
    * @param v The <code>Vector3</code> whose components are to be assigned.
    * @return <code>this</code>
    * @see Vector3
    **/
  public Vector3 copyFrom(Vector3 v)
    {
    set(v.getX(), v.getY(), v.getZ());
    // This goes through set, so assigning a vector also moves every child.
    return this;
    }

  /**
    * Adds <code>v</code> to <code>this</code>.
    * @param v The vector to add.
    * @return <code>this</code>.
    **/
  public Vector3 add(Vector3 v)
    { return add(v.getX(), v.getY(), v.getZ()); }

  /**
    * Adds <code>scalar*v</code> to <code>this</code>.
    * @param v The vector to add.
    * @param scalar The scale factor.
    * @return <code>this</code>.
    **/
  public Vector3 addScaled(Vector3 v, double scalar)
    { return add(scalar*v.getX(), scalar*v.getY(), scalar*v.getZ()); }

  /**
    * Adds <code>xComp</code>, <code>yComp</code>, and <code>zComp</code>
    * to the caller's components and to those of every child's velocity.
    * @param xComp The x-component of the vector to add.
    * @param yComp The y-component of the vector to add.
    * @param zComp The z-component of the vector to add.
    * @return <code>this</code>.
    **/
  public Vector3 add(double xComp, double yComp, double zComp)
    {
    // Children are shifted first, then the stored components. The same shift on every child moves
    // their weighted mean by that amount, so the stored value stays in step without recomputing.
    int childCount = owner.getChildCount();
    for (int i = 0; i < childCount; i++)
      { owner.getChild(i).getVelocity().add(xComp, yComp, zComp); }
    super.add(xComp, yComp, zComp);
    return this;
    }

  /**
    * Subtracts <code>newV</code> from <code>this</code>.
    * @param newV The vector to subtract.
    * @return <code>this</code>.
    **/
  public Vector3 subtract(Vector3 newV)
    { return subtract(newV.getX(), newV.getY(), newV.getZ()); }

  /**
    * Subtracts <code>newScalar*newV</code> from <code>this</code>.
    * @param newV The vector to subtract.
    * @param newScalar The scale factor.
    * @return <code>this</code>.
    **/
  public Vector3 subtractScaled(Vector3 newV, double newScalar)
    { return subtract(newScalar*newV.getX(), newScalar*newV.getY(),
                                newScalar*newV.getZ()); }

  /**
    * Multiplies each component of the <code>Vector3</code> by <code>scalar</code>.
    * @param scalar The multiplier.
    * @return <code>this</code>.
    **/
  public Vector3 scale(double scalar)
    {
    Vector3 relativeV = owner.getVelocity();
    set(relativeV.getX()*scalar, relativeV.getY()*scalar, relativeV.getZ()*scalar);
    return this;
    }

  /**
    * Multiplies each component of the <code>Vector3</code> by <code>scalar/length()</code>,
    * giving the vector the length <code>scalar</code>.
    * @param scalar The new length.
    * @return <code>this</code>.
    **/
  public Vector3 setLength(double scalar)
    { return scale(scalar/length()); }

  /**
    * Multiplies each component of a vector <i>v</i> = <code>&lt;x, y, z&gt;</code>
    * by <code>1/r</code>, where <i>r</i> is the magnitude of <i>v</i>.
    * @return <code>this</code>.
    **/
  public Vector3 normalize()
    { return setLength(1); }

  /**
    * Sets the component values directly, bypassing the adjustment of the
    * children's velocities.
    * @see CompositePosition#setRaw
    **/
  public void setRaw(double xCoord, double yCoord, double zCoord)
    { super.set(xCoord, yCoord, zCoord); }

  /**
    * Sets the calling <code>Vector3</code> to a vector <i>c</i> where
    * <i>c</i> = <i>v</i> &times; <i>w</i>, where <i>v</i> is the calling
    * <code>Vector3</code> and <i>w</i> is <code>newV</code>.
    * @param newV The vector with which to take the cross product of the caller.
    * @return <code>this</code>.
    **/
  public Vector3 cross(Vector3 newV)
    { return cross(newV.getX(), newV.getY(), newV.getZ()); }

  /**
    * Sets the calling <code>Vector3</code> to a vector <i>c</i> where
    * <i>c</i> = <i>v</i> &times; <i>w</i>, where <i>v</i> is the calling
    * <code>Vector3</code> and <i>w</i> is the input vector.
    * @param xComp The x-component of <i>w</i>.
    * @param yComp The y-component of <i>w</i>.
    * @param zComp The z-component of <i>w</i>.
    * @return <code>this</code>.
    **/
  public Vector3 cross(double xComp, double yComp, double zComp)
    {
    Vector3 relativeV = owner.getVelocity();
    set(relativeV.getY()*zComp - relativeV.getZ()*yComp,
        relativeV.getZ()*xComp - relativeV.getX()*zComp,
        relativeV.getX()*yComp - relativeV.getY()*xComp);
    return this;
    }

  /**
    * Negates each of the components of the <code>Vector3</code>.
    * @return <code>this</code>.
    **/
  public Vector3 negate()
    {
    Vector3 relativeV = owner.getVelocity();
    set(-relativeV.getX(), -relativeV.getY(), -relativeV.getZ());
    return this;
    }

  /**
    * Subtracts <code>xComp</code>, <code>yComp</code>, and <code>zComp</code>
    * from the caller's components and from those of every child's velocity.
    * @param xComp The x-component of the vector to subtract.
    * @param yComp The y-component of the vector to subtract.
    * @param zComp The z-component of the vector to subtract.
    * @return <code>this</code>.
    **/
  public Vector3 subtract(double xComp, double yComp, double zComp)
    {
    // This mirrors add(x, y, z): children first, then the stored components.
    int childCount = owner.getChildCount();
    for (int i = 0; i < childCount; i++)
      { owner.getChild(i).getVelocity().subtract(xComp, yComp, zComp); }
    super.subtract(xComp, yComp, zComp);
    return this;
    }
  }
