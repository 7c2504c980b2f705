// Stand-in for the graph library's absent core: the organic layouter's step model (targets, random source; performs no step)
package layout.organic.cage;

import app.graph.RandomSource;
import app.reflect.LayoutNode;
import java.util.ArrayList;
import java.util.List;

public class ModelAction {
  private final LayoutNode[] targets;
  private final RandomSource random;
  private final List<Integer> steps = new ArrayList<>();
  private final List<NodeInfo> applied = new ArrayList<>();

  public ModelAction(LayoutNode[] targets, RandomSource random) {
    this.targets = targets;
    this.random = random;
  }

  /** Records the step. */
  public static void performStep(ModelAction m, int step) { m.steps.add(step); }

  public static LayoutNode[] getTargets(ModelAction m) { return m.targets; }

  /** Records the node info when enabled. */
  public static void apply(ModelAction m, boolean enabled, NodeInfo info) {
    if (enabled) {
      m.applied.add(info);
    }
  }

  public static RandomSource getRandom(ModelAction m) { return m.random; }
}
