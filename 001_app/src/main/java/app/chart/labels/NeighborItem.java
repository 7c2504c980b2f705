package app.chart.labels;

import java.util.HashSet;
import java.util.Set;

/**
 * An item that knows its neighbours.
 */
public class NeighborItem {
  /**
   * Adding a neighbour twice keeps one entry, and links are one-way unless both items add each
   * other.
   */
  private final Set<NeighborItem> neighbors = new HashSet<>();

  public boolean isNeighbor(NeighborItem other) { return neighbors.contains(other); }

  public void addNeighbor(NeighborItem other) { neighbors.add(other); }

  public Set<NeighborItem> getNeighbors() { return neighbors; }
}
