// Stand-in for the graph library's absent core: the core behind TreeReductionStageImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

public class TreeReductionStageCore {
  private boolean multiParentAllowed;
  private Layout nonTreeEdgeRouter;
  private Object nonTreeEdgeSelectionKey;

  public boolean canLayout(LayoutGraph2 p0) { return false; }
  public void doLayout(LayoutGraph2 p0) { }
  public boolean isMultiParentAllowed() { return multiParentAllowed; }
  public void setMultiParentAllowed(boolean p0) { this.multiParentAllowed = p0; }
  public Object /*Layouter*/ getNonTreeEdgeRouter() { return nonTreeEdgeRouter; }
  public void setNonTreeEdgeRouter(Layout p0) { this.nonTreeEdgeRouter = p0; }
  public Object getNonTreeEdgeSelectionKey() { return nonTreeEdgeSelectionKey; }
  public void setNonTreeEdgeSelectionKey(Object p0) { this.nonTreeEdgeSelectionKey = p0; }
  public Object /*Layouter*/ createStraightlineRouter() { return null; }
  public Object /*EdgeBundling*/ getEdgeBundling() { return null; }
}
