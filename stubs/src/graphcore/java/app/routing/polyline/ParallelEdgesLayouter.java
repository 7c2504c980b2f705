// Stand-in for the graph library's absent core: the parallel edge layouter (its parameters; lays out nothing)
package app.routing.polyline;

import app.layout.extras.BaseLayouter;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.ParallelEdgeParameters;

public class ParallelEdgesLayouter extends BaseLayouter {
  private final ParallelEdgesLayout module;
  private final ParallelEdgeParameters parameters = new ParallelEdgeParameters();

  public ParallelEdgesLayouter(ParallelEdgesLayout module) { this.module = module; }

  public ParallelEdgeParameters getParameters() { return parameters; }

  /** Lays out nothing. */
  protected void doLayoutCore(LayoutGraph2 graph) { }
}
