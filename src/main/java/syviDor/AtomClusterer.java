package syviDor;

/**
 * Replaces the leading star lists of a list of bodies by clusters of their
 * members, grouping members which are close to each other.
 *
 * Any body after the first entry which is not a star is copied unchanged.
 */
public final class AtomClusterer
{
    /**
     * Running flag; groupAtoms stops early once this reads false.
     */
    private Cancellable system;
    private double gravConstant; //...proximity threshold per unit of mass

    private int[] starGroups; //...group of each star, -1 is "no group"
    private int atomCount; //...count of leading stars in the just processed rList
    private ParticleList atomicClusters[]; //...one cluster list per leading star of rList
    private boolean hasChanged[]; //...flags whether a group may still grow

    private int rGroupCount; //...# of groups in use
    private ParticleList rGroups[]; //...reusable group lists
    private ParticleList result; //...one entry per entry of rList

    /**
     * Constructor function
     */
    public AtomClusterer(Cancellable system,
                         double minDensity,
                         double gravAlpha,
                         double maxTheta)
    {
        // All buffers start empty and grow on demand; they are reused between calls and never
        // shrink.
        this.starGroups = new int[0];
        this.atomCount = 0;
        this.atomicClusters = new ParticleList[0];
        this.rGroupCount = 0;
        this.rGroups = new ParticleList[0];
        this.hasChanged = new boolean[0];
        this.result = new ParticleList();
        this.system = system;
        this.setConstants(minDensity, gravAlpha, maxTheta);
    }

    public void finalize() throws Throwable
    {
        super.finalize();
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("capacity of atoms=");
        buffer.append(this.getGroupCapacity());
        
        return buffer.toString();
    }

    /**
     * Only minDensity affects the threshold; gravAlpha and maxTheta are accepted but not used
     * here.
     */
    public final void setConstants(double minDensity,
                                   double gravAlpha,
                                   double maxTheta)
    {
        //...threshold used by isNear, scaled there by the sum of the masses
        this.gravConstant = 6.6725985e-11*minDensity*minDensity/(Math.PI*Math.PI);
    }

    /**
     * Builds result with one entry per entry of rList, in the same order. Stars become their
     * atomicClusters list, so the contents of result stay valid only until the next call.
     */
    public final void computeClusters(ParticleList rList) //..."rough list"
    {
        int rMax = rList.getChildCount();
        int atomCount, rMin;
        Body nrA, nrAA;
        int aA;

        //...count the stars at the start of rList
        atomCount = 0;
        for (rMin=0; rMin<rMax; rMin++)
        {
            nrA = rList.getChild(rMin);
            if (!nrA.isStar())
            {
                break;
            }
            atomCount++;
        }
        //...ensure there is adequate storage
        if (atomCount>=this.getClusterCapacity())
        {
            this.ensureClusterCapacity(atomCount);
        }
        this.atomCount = atomCount;

        // Group lists are reused from index 0 on every call. Each star list then claims the range
        // from rGroupCount up to its own groupMax.
        rGroupCount = 0;
        this.result.clear();
        for (aA=0; aA<rMax; aA++)
        {
            nrA = rList.getChild(aA);
            if (aA>=atomCount || !nrA.isStar())
            {
                //...rList[aA] is not a leading star, keep it
                this.result.add(nrA);
            }
            else
            {
                //...rList[aA] is a star, replace with its atomic cluster
                this.groupAtoms(aA, (ParticleList)nrA);
                // The stored reference is the reusable cluster list itself, not a copy.
                nrAA = this.atomicClusters[aA];
                this.result.add(nrAA);
            }
        }
    }

    //...fills atomicClusters[index] with disjoint groups of the members of
    //...starList (referred to as 'stars' in this method) followed by the
    //...stars which belong to no group; a star joins a group if it is near
    //...one of its stars or near the group as a whole, and groups which are
    //...near each other are merged.
    private void groupAtoms(int index, ParticleList starList) //..."list of stars"
    {
        ParticleList atomCluster; //...atomicClusters[index]
        ParticleList newGroups[]; //...group being used to group stars
        ParticleList thisGroup; //...group of this star
        ParticleList otherGroup; //...group of other star or sub-group
        int[] starGroups; //...groups of stars, -1 is "no group"
        int atomicGroup; //...group to which this star belongs (atomicGroup=starGroups[iStar])
        int atomicIndex; //...group of the other star or other group
        int groupMax; //...end of the groups in use
        int starCount; //...number of stars in starList
        int iStar; //...iStar-th star in starList
        int jStar; //...jStar-th star in starList
        int kStar; //...star being moved to another group
        Body starA; //...starList[iStar]
        Body starB; //...starList[jStar]

        //...formulate groupings of "close" stars;
        starCount = starList.getChildCount();
        // The starGroups buffer only grows, so entries beyond starCount may hold stale values from
        // earlier calls.
        if (starCount>this.starGroups.length)
        {
            starGroups = new int[starCount];
            this.starGroups = starGroups;
        }
        else
        {
            starGroups = this.starGroups;
        }
        // Every used entry is reset, because the buffer keeps values from the previous star list.
        for (atomicIndex=0; atomicIndex<starCount; atomicIndex++)
        {
            starGroups[atomicIndex] = -1;
        }
        newGroups = this.rGroups;

        groupMax = this.rGroupCount;
        for (iStar=0; iStar<starCount; iStar++)
        {
            //...stop when the simulation is no longer running
            if (!this.system.get())
            {
                // Returning here leaves atomicClusters[index] with its previous content and leaves
                // rGroupCount unchanged.
                return;
            }
            //...starA has a group starGroups[iStar] or -1, iStar<jStar
            starA = starList.getChild(iStar);
            atomicGroup = starGroups[iStar];
            // Only pairs with iStar<jStar are tested, so each pair is checked once.
            for (jStar=iStar+1; jStar<starCount; jStar++)
            {
                starB = starList.getChild(jStar);
                //...skip pairs which are already in the same group
                if ((atomicGroup>=0)
                && (atomicGroup==starGroups[jStar]))
                {
                    continue;
                }
                if (!this.isNear(starA, starB))
                {
                    continue;
                }
                //...assign pair to their respective groups
                atomicIndex = starGroups[jStar];
                if ((atomicGroup<0)&&(atomicIndex<0))
                {
                    //...both stars form a new group
                    if (groupMax>=newGroups.length)
                    {
                        // The array grows by exactly one slot, and hasChanged grows with it.
                        // newGroups must be fetched again because the array was replaced.
                        this.ensureGroupCapacity(groupMax+1);
                        newGroups = this.rGroups;
                    }
                    atomicGroup = groupMax;
                    starGroups[iStar] = atomicGroup;
                    starGroups[jStar] = atomicGroup;
                    thisGroup = newGroups[atomicGroup];
                    // The list may still hold members from an earlier call, so it is cleared
                    // first.
                    thisGroup.clear();
                    thisGroup.add(starA);
                    thisGroup.add(starB);
                    groupMax++;
                }
                else if (atomicGroup<0)
                {
                    //...insert first in the second items group
                    atomicGroup = atomicIndex;
                    starGroups[iStar] = atomicGroup;
                    newGroups[atomicGroup].add(starA);
                }
                else if (atomicIndex<0)
                {
                    //...insert second in first items group
                    starGroups[jStar] = atomicGroup;
                    newGroups[atomicGroup].add(starB);
                }
                else if (atomicGroup!=atomicIndex)
                {
                    //...move the group of the second item into the first group
                    for (kStar=0; kStar<starCount; kStar++)
                    {
                        if (starGroups[kStar]==atomicIndex)
                        {
                            starGroups[kStar] = atomicGroup;
                        }
                    }
                    newGroups[atomicGroup].addAll(newGroups[atomicIndex]);
                    newGroups[atomicIndex].clear();
                }
                else //...all equal
                {
                    // Not reachable, because pairs already in the same group are skipped above.
                    System.out.println("AtomHunter: this should never happen!!!");
                }
            }
        }

        //...determine which atomic Groups can grow;
        for (atomicGroup=this.rGroupCount; atomicGroup<groupMax; atomicGroup++)
        {
            thisGroup = newGroups[atomicGroup];
            hasChanged[atomicGroup] = !thisGroup.isPrimitive();
        }
        // Repeats passes until a full pass leaves every group's hasChanged flag false.
        while (true)
        {
            boolean isChanged = false; //...assume nothing is changed
            for (atomicGroup=this.rGroupCount; atomicGroup<groupMax; atomicGroup++)
            {
                if (!hasChanged[atomicGroup])
                {
                    continue;
                }
                // The flag is cleared first and set again only if the group gains a star or
                // absorbs another group.
                hasChanged[atomicGroup] = false;
                thisGroup = newGroups[atomicGroup];
                //...add ungrouped stars near the group
                for (iStar=0; iStar<starCount; iStar++)
                {
                    if (starGroups[iStar]<0)
                    {
                        starA = starList.getChild(iStar);
                        // The group is tested as a single body, using its own mass and position.
                        if (this.isNear(thisGroup, starA))
                        {
                            starGroups[iStar] = atomicGroup;
                            thisGroup.add(starA);
                            hasChanged[atomicGroup] = true;
                        }
                    }
                }
                //...merge nearby groups
                for (atomicIndex=this.rGroupCount; atomicIndex<groupMax; atomicIndex++)
                {
                    otherGroup = newGroups[atomicIndex];
                    if ((otherGroup.isPrimitive())||(thisGroup==otherGroup))
                    {
                        continue;
                    }
                    if (!this.isNear(thisGroup, otherGroup))
                    {
                        continue;
                    }
                    for (iStar=0; iStar<starCount; iStar++)
                    {
                        //...occupants of group atomicIndex are moved into atomicGroup
                        if (starGroups[iStar]==atomicIndex)
                        {
                            starGroups[iStar] = atomicGroup;
                        }
                    }
                    thisGroup.addAll(otherGroup);
                    otherGroup.clear();
                    hasChanged[atomicGroup] = true;
                    // The absorbed group's flag is cleared so it is not processed again while it
                    // is empty.
                    hasChanged[atomicIndex] = false;
                }
                if (hasChanged[atomicGroup])
                {
                    isChanged = true;
                }
            }
            if (!isChanged)
            {
                break; //...atoms formulated
            }
        }

        //...rebuild the cluster of this star list from the remaining groups
        atomCluster = this.atomicClusters[index];
        atomCluster.clear();
        for (atomicGroup=this.rGroupCount; atomicGroup<groupMax; atomicGroup++)
        {
            thisGroup = newGroups[atomicGroup];
            if (thisGroup.isPrimitive())
            {
                continue;
            }
            atomCluster.add(thisGroup);
        }
        // The used groups are now referenced by atomCluster, so the next star list in this pass
        // must start after them.
        this.rGroupCount = groupMax;
        //...now add all ungrouped stars to the cluster
        for (iStar=0; iStar<starCount; iStar++)
        {
            if (starGroups[iStar]<0)
            {
                starA = starList.getChild(iStar);
                atomCluster.add(starA);
            }
        }
    }

    public final ParticleList getResult()
    {
        return this.result;
    }

    private final int getClusterCapacity()
    {
        return this.atomicClusters.length;
    }

    /**
     * Existing cluster lists are copied by reference, so earlier entries of result still point to
     * live lists. Every new slot gets its own empty list.
     */
    private final void ensureClusterCapacity(int nAtomCount)
    {
        ParticleList pClusters[];
        ParticleList pTemp[];
        int jAtom;

        if (nAtomCount<0)
        {
            return;
        }
        pClusters = this.atomicClusters;
        this.atomicClusters = pTemp = new ParticleList[nAtomCount];
        System.arraycopy(pClusters, 0, pTemp, 0, Math.min(pClusters.length,
                         pTemp.length));
        //...make sure each new element points to a valid list
        for (jAtom=pClusters.length; jAtom<pTemp.length; jAtom++)
        {
            pTemp[jAtom] = new ParticleList();
        }
    }

    private final int getGroupCapacity()
    {
        return this.rGroups.length;
    }

    /**
     * hasChanged is resized together with rGroups, so both stay indexed by group number.
     */
    private final void ensureGroupCapacity(int nGroupCount)
    {
        ParticleList pGroups[];
        ParticleList pTemp[];
        boolean fAtom_hasChanged[];
        boolean fTemp[];
        int jGroup;

        if (nGroupCount<0)
        {
            return;
        }
        pGroups = this.rGroups;
        this.rGroups = pTemp = new ParticleList[nGroupCount];
        System.arraycopy(pGroups, 0, pTemp, 0, Math.min(pGroups.length,
                         pTemp.length));
        //...make sure each new element points to a valid group
        for (jGroup=pGroups.length; jGroup<pTemp.length; jGroup++)
        {
            pTemp[jGroup] = new ParticleList();
        }

        fAtom_hasChanged = this.hasChanged;
        this.hasChanged = fTemp = new boolean[nGroupCount];
        System.arraycopy(fAtom_hasChanged, 0, fTemp, 0, Math.min(fAtom_hasChanged.length,
                         fTemp.length));
    }

    /**
     * Are a pair of entities near?
     *
     * @param starA an entity which will be tested for proximity.
     * @param starB an entity which will be tested for proximity.
     * @return true when the entities are near.
     */
    private boolean isNear(Body starA, Body starB)
    {
        Point3D posA, posB;
        double dLimit; //...limit of the cubed distance
        double dSquared; //...distance squared
        double diffX, diffY, diffZ;

        dLimit = (starA.getMass()+starB.getMass())*gravConstant;
        posA = starA.getPosition();
        posB = starB.getPosition();
        //...partial checks to allow an early bail out
        diffX = posA.getXCoord()-posB.getXCoord();
        // The cube keeps the sign of the difference, so these early exits fire only for positive
        // differences. The final test handles both signs.
        if ((diffX*diffX*diffX)>dLimit)
        {
            return false;
        }
        diffY = posA.getYCoord()-posB.getYCoord();
        if ((diffY*diffY*diffY)>dLimit)
        {
            return false;
        }
        diffZ = posA.getZCoord()-posB.getZCoord();
        if ((diffZ*diffZ*diffZ)>dLimit)
        {
            return false;
        }
        dSquared = diffX*diffX+diffY*diffY+diffZ*diffZ;
        // Comparing the sixth powers avoids a square root, because dSquared cubed equals distance
        // to the sixth.
        return (dSquared*dSquared*dSquared<=dLimit*dLimit);
    }

}
