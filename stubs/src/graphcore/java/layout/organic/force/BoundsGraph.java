// Stand-in for the graph library's absent core: the clustered graph of the layered force layout (positions and node clusters)
package layout.organic.force;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import java.util.HashMap;
import java.util.Map;

public class BoundsGraph {
  /** A cluster's level. */
  public static final class Level {
    private final int index;

    public Level(int index) {
      this.index = index;
    }

    public int getIndex() {
      return index;
    }
  }

  /** A node cluster. */
  public static final class Cluster {
    private final Level level;

    public Cluster(Level level) {
      this.level = level;
    }

    public Level getLevel() {
      return level;
    }
  }

  /** The clusters by node. */
  public static final class Clusters {
    private final Map<LayoutNode, Cluster> byNode = new HashMap<>();

    public Cluster getCluster(LayoutNode node) {
      return byNode.get(node);
    }
  }

  private final LayoutGraph2 positions;
  private final Clusters clusters = new Clusters();

  public BoundsGraph(LayoutGraph2 positions) {
    this.positions = positions;
  }

  public Clusters getClusters() {
    return clusters;
  }

  public LayoutGraph2 getPositions() {
    return positions;
  }
}
