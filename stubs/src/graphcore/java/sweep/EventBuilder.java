// Stand-in for the graph library's absent core: the sweep status (the active segments in insertion order; no geometric ordering)
package sweep;

import checked.Point;
import java.util.ArrayList;
import java.util.List;

public class EventBuilder {
  private final Sweeper owner;
  private final Object context;
  private final List<SweepEdge> active = new ArrayList<>();
  private final List<SweepEdge> ending = new ArrayList<>();

  public EventBuilder(Sweeper owner, Object context) {
    this.owner = owner;
    this.context = context;
  }

  /** Marks a segment that ends at the current point. */
  public void add(SweepEdge s) { ending.add(s); }

  /** Removes the segments that ended. */
  public void flush(Point p) {
    active.removeAll(ending);
    ending.clear();
  }

  public void insert(Point p, SweepEdge s) { active.add(s); }

  /** The active segments, and the first and last of them as flanks. */
  public void collect(Point p, List actives, SweepEdge[] flanks) {
    actives.clear();
    actives.addAll(active);
    flanks[0] = active.isEmpty() ? null : active.get(0);
    flanks[1] = active.isEmpty() ? null : active.get(active.size() - 1);
  }

  public SweepEdge leftOf(SweepEdge s) {
    int i = active.indexOf(s);
    return i > 0 ? active.get(i - 1) : null;
  }

  public SweepEdge rightOf(SweepEdge s) {
    int i = active.indexOf(s);
    return i >= 0 && i + 1 < active.size() ? active.get(i + 1) : null;
  }
}
