/*
 * Weighs a candidate by its port position ratio and the owning edge label's alignment hint. An
 * owner of another type gets 1, and a payload of another type gets 0.9.
 */
package app.layout.extras;

/**
 * Weighs a candidate by its ratio according to the alignment of the owning edge label.
 */
public class PortAffinityCost implements CostFunction {

  public double computeWeight(MouseEventHandler boundHandler) {
    if (!(boundHandler.getOwner() instanceof EdgeLabelLayout2)) {
      return 1d;
    }
    final LayoutOptions llm = ((EdgeLabelLayout2)boundHandler.getOwner()).getPlacementHint();
    final Object portInfo = boundHandler.getPayload();
    if (portInfo instanceof PortPosition) {
      final PortPosition side = (PortPosition)portInfo;
      // Only left alignment gives 1 minus the ratio, and only right alignment gives the ratio. Any
      // other mix weighs the distance from 0.5 plus 0.5, so ratio 0.2 gives 0.8.
      if (llm.isLeftAligned() && !llm.isCentered() && !llm.isRightAligned()) {
        return 1d - side.getRatio();
      } else if (llm.isRightAligned() && !llm.isLeftAligned() && !llm.isCentered()) {
        return side.getRatio();
      } else {
        return Math.abs(.5d - side.getRatio()) + .5d;
      }
    } else {
      // neutral cost
      return 0.9d;
    }
  }
}
