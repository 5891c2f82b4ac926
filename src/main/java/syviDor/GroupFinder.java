package syviDor;

/**
 *	A GroupFinder takes a particle list, and returns a list of groups
 *	of particles that are "linked" by gravity, within a simulation at a 
 *	particular time.
 */

public final class GroupFinder {

	private Cancellable monitor;
  private double timeStep;
  private double gravityScale;

  /**
   * groupOf[i] holds the group index of particle i, or -1 if it is ungrouped. The array only grows
   * and is reused between calls.
   */
  private  int[] groupOf = new int[0];
  private int groupCount = 0;
	private ParticleList[] groups = new ParticleList[groupCount];
	private boolean[] groupActive = new boolean[groupCount];

	private ParticleList result = new ParticleList();

	/* Constructor------------------------------------------------------------
	
	Creates a group finder with a particular time step value.  The time step
	is used to test for linking, based upon the relative velocities between
	the bodies.
	 */
	 
	 public GroupFinder(Cancellable c, double dT, double mUnit, double dUnit) {
		monitor = c;
		setParameters(dT, mUnit, dUnit);
	}
	
  public void finalize() throws Throwable {
    super.finalize();
  }
	
	public String toString() {
	  return new StringBuffer().append("capacity of groups=").append(groupCapacity()).toString();
	}
	/* setParameters------------------------------------------------------------
	
	Set the time step and gravity scale for next operation of findGroups.
	 */
	
	public final void setParameters(double dT, double mUnit, double dUnit) {
	  timeStep = dT;
		// gravitational constant times the scale factor
		gravityScale = 6.6725985e-11 * dUnit;
	}
	
	/* findGroups------------------------------------------------------------
	
	Resets this group finder with a new body hierarchy, and computes 
	the new group structure of the hierarchy.
	 */
	
	public final void findGroups(ParticleList particles) {

		int count = particles.getChildCount();
		if (count > groupOf.length) {
			groupOf = new int[count];
		}
		
		// initially no groups on file
		for (int i = 0; i < count; i++) {
			groupOf[i] = -1;
		}
		groupCount = 0;
		
		// build a single set of groups
		for (int i = 0; i < count; i++) {
			// On cancellation, result still holds the previous structure, but groupCount may have
			// been reset or partly rebuilt.
			if (! monitor.isActive()) return;
			Body pi = particles.getChild(i);
			int g = groupOf[i];
			for (int j = i + 1; j < count; j++) {
				Body pj = particles.getChild(j);
				// Pairs already in the same group skip the linking test.
				if (((g < 0) || g != groupOf[j]) && areLinked(pi, pj)) {
					int h = groupOf[j];
					if ((g < 0) && (h < 0)) {
						if (groupCount >= groupCapacity() ) {
							// Group storage grows by one slot per new group. Slots are reused
							// across calls, so they are cleared before use.
							ensureGroupCapacity(groupCount + 1);
						}
						g = groupCount;
						groupOf[i] = g;
						groupOf[j] = g;
						ParticleList groupg = groups[g];
						groupg.clear();
						groupg.add(pi);
						groupg.add(pj);
						groupCount++;
					} 
					else if (g < 0) {
						g = h;
						groupOf[i] = h;
						groups[h].add(pi);
					}
					else if (h < 0) {
						groupOf[j] = g;
						groups[g].add(pj);
					} 
					else if (g != h){
						// This merges group h into g: every member is relabelled, and h is left
						// empty. Indices are never compacted here; empty groups are dropped at the
						// end.
						for (int k = 0; k < count; k++) {
							if (groupOf[k] == h) {
								groupOf[k] = g;
							}
						}
						groups[g].addAll(groups[h]);
						groups[h].clear();
					} 
					else {
						System.out.println("GroupHunter: this should never happen!!!");
					}
				}
			}
		}
		
    // extend existing groups (*after* the sorting of sets is complete!)
		for (int g = 0; g < groupCount; g++) {			
			// Only non-empty groups take part in extension.
			groupActive[g] = (! groups[g].isPrimitive());
		}
		
		// Repeats until a full pass grows no group, since one merge can bring a group within reach
		// of further bodies.
		boolean further = true;
		while (further) {
			further = false;
			for (int g = 0; g < groupCount; g++) {
				if (groupActive[g]) {
					groupActive[g] = false;
					
					// merge particles and groups
					ParticleList groupg = groups[g];
					for (int j = 0; j < count; j++) {
						Body pj = particles.getChild(j);
						int h = groupOf[j];
						if (h < 0) {
							// The group list itself is passed as a Body, so the particle is tested
							// against the group as one composite body.
							if (areLinked(groupg, pj)) {
								groupOf[j] = g;
								groupg.add(pj);
								groupActive[g] = true;
							}	
						} 
						else if (g != h ) {
							// Linking a member of another group pulls that whole group into g.
							if (areLinked(groupg, pj)) {
								for (int k = 0; k < count; k++) {
									if (groupOf[k] == h) {
										groupOf[k] = g;
									}
								}
								ParticleList grouph = groups[h];
								groupg.addAll(grouph);
								grouph.clear();
								groupActive[g] = true;
								groupActive[h] = false;
							}
						}
					}
					// repeat while any group has grown
					if (groupActive[g]) {
						further = true;
					}
				}
			}
		}
		
		// add all non-empty groups, then all ungrouped particles
		result.clear();
		for (int g = 0; g < groupCount; g++) {
			ParticleList group = groups[g]; 
			if (! group.isPrimitive()) {
				result.add(groups[g]);
			}
		}
		// groupCount is recounted as the non-empty groups only. They come first in result, so
		// getGroup(i) is valid for i below this count.
		groupCount = result.getChildCount();
		for (int i = 0; i < count; i++) {
			if (groupOf[i] < 0) {
				Body pi = particles.getChild(i);
				result.add(pi);
			}
		}

  }
	
	/* getGroups------------------------------------------------------------
	
	Gets the most recent group structure: the groups followed by the ungrouped particles.
	*/
	
	public final ParticleList getGroups() {
		return result;
	}
	
	/* getGroupCount------------------------------------------------------------
	
	Returns the number of groups found after a call to findGroups().
	*/
	
	public final int getGroupCount() {
		return groupCount;
	}
	
	/* getGroup------------------------------------------------------------
	
	Returns the group at the given index in the most recent group structure.
  */
	
	public final ParticleList getGroup(int i) {
		// Valid only for i below getGroupCount(). Later entries are ungrouped bodies.
		return (ParticleList)(result.getChild(i));
	}
	
	/* groupCapacity------------------------------------------------------------
	
	Reports the number of allocated groups.	
	*/
	
	private final int groupCapacity() {
		return groups.length;
	}
	
	/* ensureGroupCapacity------------------------------------------------------------
	
	Resizes the group arrays to the given size.	
	*/
	
	private final void ensureGroupCapacity(int newSize) {
		
		// Shrinking keeps a prefix. Growing creates fresh empty lists for the new slots.
		if (newSize >= 0) {
			ParticleList[] oldGroups = groups;
			groups = new ParticleList[newSize];
			System.arraycopy(oldGroups, 0, groups, 0, Math.min(oldGroups.length, groups.length));
			for (int i = oldGroups.length; i < groups.length; i++) {
				groups[i] = new ParticleList();
			}
			boolean[] oldGroupActive = groupActive;
			groupActive = new boolean[newSize];
			System.arraycopy(oldGroupActive, 0, groupActive, 0, Math.min(oldGroupActive.length, groupActive.length));
		}
	}
	
	/* areLinked------------------------------------------------------------
	
	Determines whether or not two bodies can be considered together as a 
	composite body, based upon their closer separation.  Resolution is 
	set by the time step of the group finder.
	*/
	
	private boolean areLinked(Body p, Body q) {

	  // Two bodies link when their closest separation d satisfies d cubed <= dr.
	  double dr = (p.getMass() + q.getMass()) * gravityScale;

		Point3D pp = p.getPosition();
		Point3D qp = q.getPosition();
		Vector3 pv = p.getVelocity();
		Vector3 qv = q.getVelocity();
		double dx1 = pp.getXCoord() - qp.getXCoord();
		// This is the relative offset one time step later, assuming constant velocities.
		double dx2 = dx1 + (pv.getX() - qv.getX()) * timeStep;
		// If an axis offset keeps its sign over the step and its cube exceeds dr at both ends, the
		// 3D distance exceeds it too, so the pair cannot link.
		if ((dx1 * dx2 > 0.0) && 
			(dx1 * dx1 * Math.abs(dx1) > dr) && 
			(dx2 * dx2 * Math.abs(dx2) > dr)) {
	
		} else {
			
			double dy1 = pp.getYCoord() - qp.getYCoord();
			double dy2 = dy1 + (pv.getY() - qv.getY()) * timeStep;
			if ((dy1 * dy2 > 0.0) && 
				(dy1 * dy1 * Math.abs(dy1) > dr) && 
				(dy2 * dy2 * Math.abs(dy2) > dr)) {
			} else {
				
				double dz1 = pp.getZCoord() - qp.getZCoord();
				double dz2 = dz1 + (pv.getZ() - qv.getZ()) * timeStep;
				if ((dz1 * dz2 > 0.0) && 
					(dz1 * dz1 * Math.abs(dz1) > dr) && 
					(dz2 * dz2 * Math.abs(dz2) > dr)) {
				} else {
					double dr1 = SegmentDistance.minDistanceSquared(dx1, dy1, dz1, dx2, dy2, dz2);
					// dr1 is a squared distance, so this tests d cubed <= dr. For example, with dr
					// = 8, dr1 = 4 (d = 2) gives 64 <= 64 and links.
					return (dr1 * dr1 * dr1 <= dr * dr);
				}
			}
		}
		return false;
	}
}
