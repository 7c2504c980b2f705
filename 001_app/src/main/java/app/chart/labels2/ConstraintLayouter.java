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

/**
 * Runs the constraint solver from GeometryUtil, with per-edge values read from EdgeStyle.
 */
class ConstraintLayouter extends GeometryUtil implements EdgeLabelLayouter2
{
  private final ValueReader styles;
  private Layout host;
  private final MixedLabelLayouter owner;

  ConstraintLayouter(MixedLabelLayouter owner, LayoutGraph2 storage)
  {
    super(storage);

    this.owner= owner;

    this.styles= storage.lookup(MixedLabelLayouter.STYLE_KEY);
  }

  /**
   * The marks are reset first, so edges marked by an earlier run are not locked in this one.
   */
  public void run()
  {
    reset();

    ValueReader
      selectedEdges = graph.lookup(owner.getSelectedEdgesKey()),
      selectedNodes = graph.lookup(owner.getSelectedNodesKey());

    XNodeList
      straight = new XNodeList();

    // Scope 0 takes every edge, 2 takes selected edges and 4 takes edges with a selected end. A
    // missing selection map marks nothing.
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
    {
      LayoutEdge
        x1 = ec.edge();

      // -- ALL --
      if (MixedLabelLayouter.scopeOf(owner) == 0)
      {
        markEdge(x1);
        straight.add(x1);
      }
      // -- SELECTED EDGES --
      else if (MixedLabelLayouter.scopeOf(owner) == 2 && selectedEdges != null && selectedEdges.getBool(x1))
      {
        markEdge(x1);
        straight.add(x1);
      }
      // -- EDGES AT SELECTED NODES --
      else if (MixedLabelLayouter.scopeOf(owner) == 4
        && selectedNodes != null
        && (selectedNodes.getBool(x1.source())
            || selectedNodes.getBool(x1.target())))
      {
        markEdge(x1);
        straight.add(x1);
      }
    }

    // Edge labels are added only for the marked edges, and before the group constraints.
    if (owner.isEdgeLabelAware())
    {
      prepareEdgeLabels();
      addEdgeLabels(straight);
    }

    ValueReader
      gd1 = graph.lookup(GroupKeys.SOURCE_GROUP_KEY),
      gd2 = graph.lookup(GroupKeys.TARGET_GROUP_KEY);

    if (gd1 != null || gd2 != null)
    {
      applyGroupConstraints(straight, gd1, gd2);
    }

    // The solver runs last, after all marks and constraints are in place.
    super.run();
  }

  protected double getUpperBound(LayoutEdge x1)
  {
    return styleFor(x1).getUpperBound();
  }

  protected double getLowerBound(LayoutEdge x1)
  {
    return styleFor(x1).getLowerBound();
  }

  protected double getLeft(LayoutEdge x1)
  {
    return styleFor(x1).getLeft();
  }

  protected double getNodeMargin(LayoutNode t)
  {
    // Nodes never get a margin.
    return 0d;
  }

  protected double getWeight(LayoutEdge x1)
  {
    return styleFor(x1).getWeight();
  }

  protected boolean isFixedEdge(LayoutEdge x1)
  {
    return styleFor(x1).isFixed();
  }

  protected boolean isLockedEdge(LayoutEdge x1)
  {
    // Only the edges marked by run are locked.
    return isMarked(x1);
  }

  protected boolean isLockedAt(LayoutEdge x1, boolean f)
  {
    // When f is true, the edge is never locked at that end.
    return f ? false : styleFor(x1).isLocked();
  }

  protected double getSpan(LayoutEdge x1)
  {
    return styleFor(x1).getSpan();
  }

  protected byte getSide(LayoutEdge x1, boolean sourceEnd)
  {
    EdgeStyle st = styleFor(x1);
    return sourceEnd ? st.getSourceSide() : st.getTargetSide();
  }

  /**
   * Falls back to the default style when there is no style map or the edge has no entry in it.
   */
  private EdgeStyle styleFor(LayoutEdge x1)
  {
    if (styles == null)
    {
      return owner.getDefaultStyle();
    }

    EdgeStyle style = (EdgeStyle) styles.get(x1);

    return style != null ? style : owner.getDefaultStyle();
  }

  protected LabelOffsetData[] nodeStyles(LayoutNode t)
  {
    // A null result leaves node labels out of the solver.
    return owner.isNodeLabelAware() ? super.nodeStyles(t) : null;
  }

  protected LabelOffsetData[] edgeStyles(LayoutEdge x1)
  {
    return owner.isEdgeLabelAware() ? super.edgeStyles(x1) : null;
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

  /**
   * Accepts every graph. doLayout ignores its argument and works on the graph given at
   * construction.
   */
  public boolean canLayout(LayoutGraph2 storage)
  {
    return true;
  }

  public void doLayout(LayoutGraph2 storage)
  {
    run();
  }
}
