/*
 * Builds a hierarchy over the simulation's bodies by pairing them by a closeness measure derived
 * from position, velocity and scaled mass. build copies each body into a Node, keeps the Node
 * array sorted by ascending mass, and repeatedly merges the pair with the smallest pending
 * distance; the active node's body becomes a child of its partner's body. Nodes left unpaired are
 * then attached one at a time to the heaviest remaining node, choosing by plain squared distance.
 * Finally indexChildren and labelTree walk the finished tree from the root to set each body's
 * parent-link state and trail. Node objects are reused across calls, and getRoot reflects only the
 * most recent build.
 */
package syviDor;

import java.util.Arrays;

/**
 * Arranges the bodies of a simulation into a tree by repeatedly merging the
 * pairs of nodes that come closest to each other.
 */
public class ClusterBuilder {
    private SimulationModel system;
    /**
     * Top of the tree from the last build, or null when the simulation had no bodies.
     */
    private Body2 root;
    /**
     * Reused between builds; the slots from the live count to the end hold nodes already merged
     * away, because removeNode parks each removed node at the very end of the array.
     */
    private Node[] nodes = new Node[0];


    public ClusterBuilder(SimulationModel ss) {
        system = ss;
    }


    public void finalize() throws Throwable {
        super.finalize();
    }


    public Body2 getRoot() {
        return root;
    }


    public void build() {
        int nodeCount = system.getBodyCount(), nextNodeInd;

        if (nodeCount == 0) {
            root = null;
            return;
        }
        // Children are cleared first because merging calls addChild on the bodies, and links from
        // an earlier build would otherwise stay in place.
        for (int i = 0; i < nodeCount; i ++) {
            system.getBody(i).clearChildren();
        }
        system.logOperation("2");
        // Resizing keeps existing Node objects and creates new ones only for added slots; every
        // slot below nodeCount is then refilled by setLink.
        if (nodes.length != nodeCount) {
            Node[] oldNodes = nodes;
            nodes = new Node[nodeCount];
            System.arraycopy(oldNodes, 0, nodes, 0, Math.min(oldNodes.length, nodes.length));
            for (int i = oldNodes.length; i < nodes.length; i ++) {
                nodes[i] = new Node();
            }
        }
        for (int i = 0; i < nodeCount; i ++) {
            nodes[i].setLink(system.getBody(i));
        }
        // Sorting by ascending mass matters because each node looks only at the nodes after it, so
        // every nearest link points to a higher index.
        Arrays.sort(nodes);
        system.logOperation("3");
        // refreshNeighbors resets minDist to infinity, replacing the 0 left by setLink.
        for (int i = 0; i < nodeCount; i ++) {
            refreshNeighbors(i, nodeCount);
        }
        system.logOperation("4");
        for ( ; ; ) {
            // Pick the node whose pending merge happens at the smallest distance
            double minDist = Double.POSITIVE_INFINITY;
            int activeNode = -1;
            for (int i = 0; i < nodeCount; i ++) {
                if (minDist > nodes[i].getMinDist()) {
                    minDist = nodes[i].getMinDist();
                    activeNode = i;
                }
            }
            // A node with no bound partner keeps an infinite minDist, so the loop ends once no
            // pair is pending; the last live node has nothing after it and is never active.
            if (activeNode < 0) {
                break;
            }
            Node active = nodes[activeNode], passive = nodes[activeNode].getNearest();
            
            // The passive node always sits at a higher index than the active one, so this forward
            // scan reaches it without a bound check.
            for (int i = activeNode; ; ) {
                if (nodes[++ i] == passive) {
                    nextNodeInd = i;
                    break;
                }
            }
            passive.mergeWith(active);
            // Removing the active node shifts everything after it one slot left, hence the
            // decrement of the passive node's index.
            removeNode(activeNode);
            nodeCount --;
            nextNodeInd --;
    
            // The passive node's mass grows only when the active node carried mass; otherwise the
            // order and neighbor data are left as they are.
            if (active.getMass() > 0) {
                // Keep the array sorted by mass after the passive node has grown
                if (nextNodeInd + 1 < nodeCount && passive.getMass() > nodes[nextNodeInd + 1].getMass()) {
                    // Example: passive grows to 7 with 6 and 6.5 after it and 8 beyond; the scan
                    // stops at 8, the two lighter nodes shift left one slot, and passive lands
                    // just before 8.
                    int i = nextNodeInd;
                    double passiveMass = passive.getMass();
                    
                    while (++ nextNodeInd < nodeCount && passiveMass > nodes[nextNodeInd].getMass()) {;
                    }
                    nextNodeInd --;
                    System.arraycopy(nodes, i + 1, nodes, i, nextNodeInd - i);
                    nodes[nextNodeInd] = passive;
                }
                // Links point forward, so only nodes before the active one can have chosen it;
                // having lost their partner, they are recomputed in full.
                for (int i = 0; i < activeNode; i ++) {
                    if (nodes[i].getNearest() == active) {
                        refreshNeighbors(i, nodeCount);
                    }
                }
                refreshNeighbors(nextNodeInd, nodeCount);
                // Nodes before the passive one are rechecked against its new state: if it was
                // their partner the old value is stale, so they reset and keep only a merge with
                // it; otherwise the check can only lower their minDist.
                for (int i = 0; i < nextNodeInd; i ++) {
                    Node n = nodes[i];
                    if (n.getNearest() == passive) {
                        n.reset();
                        n.considerMerge(passive);
                    } else {
                        n.considerCollision(passive);
                    }
                }
            }
        }
        // Collect the nodes into a subtree
        system.logOperation("5");
        // The remaining nodes are still in ascending mass order, so the last one is the heaviest
        // and becomes the root.
        Node rootSource = nodes[nodeCount - 1];
        
        removeNode(nodeCount - 1);
        nodeCount --;
        system.logOperation("6");
        // Each round attaches the currently closest node; mergeWith moves rootSource to the new
        // center of mass, so distances are recomputed every round.
        while (nodeCount > 0) {
            double minDist = Double.POSITIVE_INFINITY;
            int nearestNodeInd = -1;
            
            for (int i = 0; i < nodeCount; i ++) {
                double distance = rootSource.distanceSquaredTo(nodes[i]);
                
                if (minDist > distance) {
                    minDist = distance;
                    nearestNodeInd = i;
                }
            }
            rootSource.mergeWith(nodes[nearestNodeInd]);
            removeNode(nearestNodeInd);
            nodeCount --;
        }
        system.logOperation("7");
        root = rootSource.getLink();
        indexChildren(root);
        system.logOperation("8");
        // The root's trail is cleared so that labelTree builds the children's trails from an empty
        // prefix.
        root.getTrail().clear();
        labelTree(root);
        system.logOperation("9");
    }


    /**
     * Recomputes the partner of the node at ind among the nodes after it and below length. The
     * first loop skips the leading run whose mass is not positive, and every node after that is
     * tried with considerCollision; the last node in range ends with infinite minDist and no
     * partner.
     */
    private void refreshNeighbors(int ind, int length) {
        // Only consider neighbors with positive mass
        Node node = nodes[ind];

        node.reset();
        while (++ ind < length && ! (nodes[ind].getMass() > 0)) {
            ;
        }
        ind --;
        while (++ ind < length) {
            node.considerCollision(nodes[ind]);
        }
    }


    /**
     * Moves the node at the given index to the end of the array.
     */
    private void removeNode(int ind) {
        // Example: with [a,b,c,d,e] and ind 1, the array becomes [a,c,d,e,b]; the full array
        // length is used, so nodes already parked past the live count shift too.
        Node node = nodes[ind];
        int lastInd = nodes.length - 1;

        System.arraycopy(nodes, ind + 1, nodes, ind, lastInd - ind);
        nodes[lastInd] = node;
    }


    /**
     * Walks the components from index 1; each one from the second on first copies the previous
     * sibling's parent-link state, then the state is moved to its own index and the body is
     * synchronized, recursing into components that have children.
     */
    private void indexChildren(Body2 m) {
        for (int i = 1; i < m.getChildCount(); i ++) {
            Body2 m2 = m.getComponent(i);
            CenterOfMassState state = m2.getParentLink();

            if (i > 1) {
                state.copyFrom(m.getComponent(i - 1).getParentLink());
            }
            state.moveCacheTo(i);
            m2.synchronize();
            if (m2.getChildCount() > 1) {
                indexChildren(m2);
            }
        }
    }


    /**
     * Each component's trail is its parent's trail plus its own index, with both sign flags
     * cleared; for example, component 1 of the root's component 2 gets the trail 2, 1.
     */
    private void labelTree(Body2 m) {
        SignedIntList trail = m.getTrail();
        int treeLength = m.getChildCount();

        for (int i = 1; i < treeLength; i ++) {
            Body2 m2 = m.getComponent(i);
            SignedIntList trail2 = m2.getTrail();

            trail2.copyFrom(trail).add(i);
            trail2.setNegative(false);
            trail2.setPositive(false);
            if (m2.getChildCount() > 1) {
                labelTree(m2);
            }
        }
    }

    /**
     * Working copy of a body's mass, position and velocity used while merging.
     */
    private static class Node
        implements Comparable {
        private Body2 link;
        private double mass, x, y, z, vx, vy, vz;
        /**
         * Partner at a higher index and the distance at which the merge would happen; null and
         * infinity mean there is none.
         */
        private Node nearest;
        private double minDist;


        public void finalize() throws Throwable {
            super.finalize();
        }


        /**
         * Orders by ascending mass; for equal masses, the node whose body has more children comes
         * first. It returns 0 when both mass and child count are equal.
         */
        public int compareTo(Object o) {
            Node n = (Node)o;

            if (mass < n.mass) {
                return -1;
            } else if (mass > n.mass) {
                return 1;
            } else if (link.getChildCount() > n.link.getChildCount()) {
                return -1;
            } else if (link.getChildCount() < n.link.getChildCount()) {
                return 1;
            } else {
                return 0;
            }
        }


        public Body2 getLink() {
            return link;
        }


        public double getMass() {
            return mass;
        }


        public Node getNearest() {
            return nearest;
        }


        public double getMinDist() {
            return minDist;
        }


        public void setLink(Body2 n) {
            link = n;
            // mass scaled by the gravitational constant
            mass = 1.3345197e-10 * n.getMass();
            
            Point3D point = n.getPosition();

            x = point.getXCoord();
            y = point.getYCoord();
            z = point.getZCoord();
            
            Vector3 velocity = n.getVelocity();

            vx = velocity.getX();
            vy = velocity.getY();
            vz = velocity.getZ();
            nearest = null;
            minDist = 0;
        }


        public void reset() {
            nearest = null;
            minDist = Double.POSITIVE_INFINITY;
        }


        /**
         * Accepts n only if the pair is bound, meaning r times the squared relative speed is below
         * the summed scaled mass M, and then uses the distance M·r/(M − r·v²). Example: r 1, v²
         * 0.5 and M 1 give 2. Unlike considerCollision, it has no distance prefilter.
         */
        public void considerMerge(Node n) {
            double dx = x - n.x, dy = y - n.y, dz = z - n.z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double dvx = vx - n.vx, dvy = vy - n.vy, dvz = vz - n.vz;
            double dv2 = dvx * dvx + dvy * dvy + dvz * dvz;
            double totalMass = mass + n.mass;
            double boundTerm = dist * dv2 - totalMass;
            
            // Negative when the pair is bound
            if (boundTerm < 0) {
                double minAccretionDist = -totalMass * dist / boundTerm;
                if (minDist > minAccretionDist) {
                    nearest = n;
                    minDist = minAccretionDist;
                }
            }
        }


        public void considerCollision(Node n) {
            double dx = x - n.x, dy = y - n.y, dz = z - n.z, dist = dx * dx + dy * dy + dz * dz;

            // Squared separation is compared with minDist squared so that pairs already farther
            // apart than the current best are skipped early.
            if (dist < minDist * minDist) {
                double dvx = vx - n.vx, dvy = vy - n.vy, dvz = vz - n.vz;
                double dv2 = dvx * dvx + dvy * dvy + dvz * dvz;
                double totalMass = mass + n.mass, totalMass2 = totalMass * totalMass;

                // Squared form of the bound test r·v² < M, which is valid because both sides are
                // non-negative; the distance that follows uses the same formula as considerMerge.
                if (dist * dv2 * dv2 < totalMass2) {
                    double collisionDist = Math.sqrt(dist);

                    collisionDist = -totalMass * collisionDist / (collisionDist * dv2 - totalMass);
                    if (minDist > collisionDist) {
                        minDist = collisionDist;
                        nearest = n;
                    }
                }
            }
        }


        public double distanceSquaredTo(Node n) {
            double dx = x - n.x, dy = y - n.y, dz = z - n.z;

            return dx * dx + dy * dy + dz * dz;
        }


        /**
         * Adds the other node's body as a child and moves this node to the
         * common center of mass.
         */
        public void mergeWith(Node n) {
            link.addChild(n.link);
            
            double totalMass = mass + n.mass;

            // With both masses zero the weighted mean would divide by zero, so the midpoint is
            // used instead and the mass stays zero.
            if (mass == 0 && n.mass == 0) {
                x = 0.5 * (x + n.x);
                y = 0.5 * (y + n.y);
                z = 0.5 * (z + n.z);
                vx = 0.5 * (vx + n.vx);
                vy = 0.5 * (vy + n.vy);
                vz = 0.5 * (vz + n.vz);
            } else {
                totalMass = 1 / totalMass;
                x = (mass * x + n.mass * n.x) * totalMass;
                y = (mass * y + n.mass * n.y) * totalMass;
                z = (mass * z + n.mass * n.z) * totalMass;
                vx = (mass * vx + n.mass * n.vx) * totalMass;
                vy = (mass * vy + n.mass * n.vy) * totalMass;
                vz = (mass * vz + n.mass * n.vz) * totalMass;
                mass += n.mass;
            }
        }
    }
}
