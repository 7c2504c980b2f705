/*
 * Runs a constraint-based edge layout that takes its per-edge settings from the owner's
 * configuration. run first marks the edges in the owner's scope and gathers them. It then adds
 * their labels if the owner is edge-label aware, and adds group constraints if source or target
 * group data exists. Only after these steps does it start the base computation. Each per-edge hook
 * reads an EdgeStyle from the style map, falling back to the owner's default style. An edge counts
 * as locked exactly when run marked it.
 */
package app.chart.labels2;

import app.layout.extras.EdgeLabelLayouter2;
import app.layout.extras.GeometryUtil;
import app.layout.GroupKeys;
import app.layout.extras.LabelOffsetData;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.XNodeList;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

class ConstraintLayouter extends GeometryUtil implements EdgeLabelLayouter2
{
  private final ValueReader styles;
  private Layout host;
  private final MixedLabelLayouter owner;

  ConstraintLayouter(MixedLabelLayouter owner, LayoutGraph2 storage)
  {
    super(storage);

    this.owner= owner;

    // The map is looked up once, when the object is built, and may be null; styleFor handles both
    // a null map and a missing entry.
    this.styles= storage.lookup(MixedLabelLayouter.STYLE_KEY);
  }

  public void run()
  {
    reset();

    ValueReader
      selectedEdges = graph.lookup(owner.getSelectedEdgesKey()),
      selectedNodes = graph.lookup(owner.getSelectedNodesKey());

    XNodeList
      straight = new XNodeList();

    // An edge that matches none of the branches is neither marked nor added to straight, so it
    // counts as unlocked. With a scope other than 0, 2 or 4, this holds for every edge.
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
    {
      LayoutEdge
        edge = ec.edge();

      // -- ALL --
      if (MixedLabelLayouter.scopeOf(owner) == 0)
      {
        markEdge(edge);
        straight.add(edge);
      }
      // -- SELECTED EDGES --
      else if (MixedLabelLayouter.scopeOf(owner) == 2 && selectedEdges != null && selectedEdges.getBool(edge))
      {
        markEdge(edge);
        straight.add(edge);
      }
      // -- EDGES AT SELECTED NODES --
      else if (MixedLabelLayouter.scopeOf(owner) == 4
        && selectedNodes != null
        && (selectedNodes.getBool(edge.source())
            || selectedNodes.getBool(edge.target())))
      {
        markEdge(edge);
        straight.add(edge);
      }
    }

    // Labels are added only for the edges gathered above, not for the whole graph.
    if (owner.isEdgeLabelAware())
    {
      prepareEdgeLabels();
      addEdgeLabels(straight);
    }

    ValueReader
      sourceGroups = graph.lookup(GroupKeys.SOURCE_GROUP_KEY),
      targetGroups = graph.lookup(GroupKeys.TARGET_GROUP_KEY);

    // Constraints are applied when at least one of the two group maps exists; the other may be
    // passed as null.
    if (sourceGroups != null || targetGroups != null)
    {
      applyGroupConstraints(straight, sourceGroups, targetGroups);
    }

    // The base computation runs last, so the marks, labels and constraints set above are already
    // in place.
    super.run();
  }

  protected double getUpperBound(LayoutEdge edge)
  {
    return styleFor(edge).getUpperBound();
  }

  protected double getLowerBound(LayoutEdge edge)
  {
    return styleFor(edge).getLowerBound();
  }

  protected double getLeft(LayoutEdge edge)
  {
    return styleFor(edge).getLeft();
  }

  protected double getNodeMargin(LayoutNode node)
  {
    return 0d;
  }

  protected double getWeight(LayoutEdge edge)
  {
    return styleFor(edge).getWeight();
  }

  protected boolean isFixedEdge(LayoutEdge edge)
  {
    return styleFor(edge).isFixed();
  }

  protected boolean isLockedEdge(LayoutEdge edge)
  {
    // True only for edges that the last run marked.
    return isMarked(edge);
  }

  protected boolean isLockedAt(LayoutEdge edge, boolean f)
  {
    // Whenever f is true this returns false without looking at the style. Otherwise the style's
    // lock flag decides.
    return f ? false : styleFor(edge).isLocked();
  }

  protected double getSpan(LayoutEdge edge)
  {
    return styleFor(edge).getSpan();
  }

  protected byte getSide(LayoutEdge edge, boolean sourceEnd)
  {
    EdgeStyle style = styleFor(edge);
    return sourceEnd ? style.getSourceSide() : style.getTargetSide();
  }

  private EdgeStyle styleFor(LayoutEdge edge)
  {
    // With no style map, every edge uses the owner's default style.
    if (styles == null)
    {
      return owner.getDefaultStyle();
    }

    EdgeStyle style = (EdgeStyle) styles.get(edge);

    return style != null ? style : owner.getDefaultStyle();
  }

  protected LabelOffsetData[] nodeStyles(LayoutNode node)
  {
    // Returns null when the owner is not node-label aware; otherwise the base class supplies the
    // data.
    return owner.isNodeLabelAware() ? super.nodeStyles(node) : null;
  }

  protected LabelOffsetData[] edgeStyles(LayoutEdge edge)
  {
    return owner.isEdgeLabelAware() ? super.edgeStyles(edge) : null;
  }

  public void setHost(Layout layout)
  {
    this.host = layout;
  }

  public Layout getHost()
  {
    return host;
  }

  /** The stage's next layout, as LayoutChain sets it: the host. */
  public void setNextLayout(Layout next)
  {
    setHost(next);
  }

  public boolean canLayout(LayoutGraph2 storage)
  {
    // Accepts any graph.
    return true;
  }

  public void doLayout(LayoutGraph2 storage)
  {
    // The argument is ignored, and run works on the graph that the base class holds.
    run();
  }
}
