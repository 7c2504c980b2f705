// Stand-in for the graph library's absent core: one of the adaptive force model's strategies (leaves the force as given)
package layout.organic.force;

public class HighStrategy implements ForceStrategy {
  private final AdaptiveForceModel model;

  public HighStrategy(AdaptiveForceModel model) {
    this.model = model;
  }

  public void apply(NodeState state, LayoutContext context, MutableVector3 force) {
  }
}
