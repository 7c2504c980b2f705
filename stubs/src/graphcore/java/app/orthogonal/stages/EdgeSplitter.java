// Stand-in for the graph library's absent core: the edge splitter of the orthogonal router's stages
package app.orthogonal.stages;

import app.orthogonal.engine.PortSide;
import app.orthogonal.engine.SpacingRequest;
import app.reflect.LayoutEdge;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EdgeSplitter {
  private final Set<LayoutEdge> dummies = new HashSet<>();
  private final Map<LayoutEdge, PortSide> sides = new HashMap<>();
  private final Map<LayoutEdge, LayoutEdge> opposites = new HashMap<>();
  private final Map<LayoutEdge, Integer> spacings = new HashMap<>();
  private final Map<LayoutEdge, Integer> offsets = new HashMap<>();
  private final List<SpacingRequest> requests = new ArrayList<>();

  public boolean isDummyEdge(LayoutEdge e) {
    return dummies.contains(e);
  }

  public PortSide portSideOf(LayoutEdge e) {
    return sides.get(e);
  }

  public LayoutEdge oppositeEdge(LayoutEdge e) {
    return opposites.get(e);
  }

  public void setSpacing(LayoutEdge e, int spacing) {
    spacings.put(e, spacing);
  }

  public void setOffset(LayoutEdge e, int offset) {
    offsets.put(e, offset);
  }

  public void addSpacingRequest(SpacingRequest request) {
    requests.add(request);
  }
}
