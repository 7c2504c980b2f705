package layout.organic.align;

import app.layout.extras.LayoutGraph2;
import java.util.ArrayList;
import java.util.List;

/**
 * The graphs and indices a cluster layout interpolates between.
 */
public class InterpolatedPair {
  private final List<Integer> indices = new ArrayList<>();
  private final List<LayoutGraph2> graphs = new ArrayList<>();

  /**
   * Indices and graphs are separate lists. Nothing ties an index to a graph or checks that the
   * counts match.
   */
  public void add(int index) { indices.add(index); }

  public void addGraph(LayoutGraph2 graph) { graphs.add(graph); }

  /**
   * Returns the live list, so changes made by the caller show here.
   */
  public List<Integer> getIndices() { return indices; }

  public List<LayoutGraph2> getGraphs() { return graphs; }
}
