package diagram.view;

/**
 * The rule a hinge line makes for a segment: the segment's end goes onto the hinge's line (the
 * offset is an x coordinate).
 */
class HingeRuleX extends WeightedAnchorRule {
    final OrthogonalSegment segment;
    final Ray hinge;

    HingeRuleX(OrthogonalSegment segment, double weight, Animation style, boolean horizontal, double offset, Object userData, Ray hinge) {
        // Without its own style the rule is drawn by the hinge line itself.
        super(weight, style != null ? style : hinge, horizontal, offset, userData);
        this.segment = segment;
        this.hinge = hinge;
    }
}
