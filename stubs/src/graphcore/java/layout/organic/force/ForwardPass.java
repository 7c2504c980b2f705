// Stand-in for the graph library's absent core: the force engine's forward pass (computes no layout)
package layout.organic.force;

public class ForwardPass implements LayoutStep {
  private final LayoutEngine engine;

  public ForwardPass(LayoutEngine engine) {
    this.engine = engine;
  }

  public void apply(LayoutContext context, GraphData graphs) {
  }
}
