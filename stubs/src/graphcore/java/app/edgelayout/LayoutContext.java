// Stand-in for the graph library's absent core: the edge group layout's context (regions, label placer, bundled nodes, spans, markers)
package app.edgelayout;

import app.layout.extras.FlowDirection;
import app.layout.extras.LabelOffsetData;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LayoutContext {
  /** Places one label. */
  public interface LabelPlacer {
    void placeLabel(LayoutGraph2 graph, LabelOffsetData label, FlowDirection direction);
  }

  private final Map<LayoutNode, Region> regions = new HashMap<>();
  private final Map<LayoutEdge, Span> spans = new HashMap<>();
  private final Set<LayoutNode> bundled = new HashSet<>();
  private final Mapping groupMarkers;
  private final LabelPlacer labelPlacer;
  private final double labelSpacing;

  public LayoutContext(Mapping groupMarkers, LabelPlacer labelPlacer, double labelSpacing) {
    this.groupMarkers = groupMarkers;
    this.labelPlacer = labelPlacer;
    this.labelSpacing = labelSpacing;
  }

  public Region getRegion(LayoutNode n) { return regions.computeIfAbsent(n, k -> new Region()); }
  public LabelPlacer getLabelPlacer() { return labelPlacer; }
  public boolean isBundled(LayoutNode n) { return bundled.contains(n); }
  public Mapping getGroupMarkers() { return groupMarkers; }
  /** The span set for the edge, or none (0, 0). */
  public Span getSpan(LayoutEdge e) { return spans.getOrDefault(e, new Span(0, 0)); }
  public double getLabelSpacing() { return labelSpacing; }
}
