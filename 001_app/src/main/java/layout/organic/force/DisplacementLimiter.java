/*
 * Force step that adds a displacement force to a movable node, scaled by (1 - friction) *
 * sqrt(mass) * maxDisplacement. The default limit is 100.
 */
package layout.organic.force;

class DisplacementLimiter implements ForceStep {
    private double maxDisplacement;

    DisplacementLimiter() {
        this(100.0);
    }

    DisplacementLimiter(double maxDisplacement) {
        this.maxDisplacement = maxDisplacement;
    }

    public double getMaxDisplacement() {
        return maxDisplacement;
    }

    public void setMaxDisplacement(double maxDisplacement) {
        this.maxDisplacement = maxDisplacement;
    }

    public void applyStep(NodeState node, ForceContext context, ForceVector force) {
        // Nodes with zero mass or with friction exactly 1 receive no force.
        if (node.getMass() == 0.0) {
            return;
        }

        if (node.getFriction() == 1.0) {
            return;
        }

        double sqrtMass = Math.sqrt(node.getMass());

        if (sqrtMass == 0.0) {
            return;
        }

        Vector position = node.getPosition();

        // Fixed positions are left untouched.
        if (position.isFixed()) {
            return;
        }

        force.set(position.getX(), position.getY(), position.getZ());
        force.reset();
        // With friction 0.5, mass 4 and the default limit, the scale is 0.5 * 2 * 100 = 100.
        force.scale((1.0 - node.getFriction()) * sqrtMass * maxDisplacement);
        node.addForce(force);
    }
}
