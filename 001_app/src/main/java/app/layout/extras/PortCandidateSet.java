package app.layout.extras;

import app.reflect.LayoutEdge;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a set of port candidates together with their capacities.
 */
public class PortCandidateSet {

  /**
   * Data provider key for port candidate sets.
   */
  public static final Object DP_KEY = "y.layout.PortCandidateSet.DP_KEY";

  static final Comparator CAPACITY_ORDER = new EdgeLayout();
  private List candidates = new ArrayList();
  private long totalCapacity;

  /**
   * Adds a candidate with capacity 1 to the set.
   *
   * @param ed the candidate to add.
   * @see #addCandidate(GroupingData, int)
   */
  public void addCandidate(GroupingData ed) {
    addCandidate(ed, 1);
  }

  /**
   * Adds a candidate with the given capacity to the set.
   *
   * @param ed the candidate to add.
   * @param capacity the capacity of the candidate.
   * @throws IllegalArgumentException <code>capacity &lt; 1</code>
   */
  public void addCandidate(GroupingData ed, int capacity) {
    // Capacities add up in a long, so many large capacities cannot overflow the total.
    if (capacity > 0) {
      totalCapacity += capacity;
      candidates.add(new PortCandidateEntry(ed, capacity));
    } else throw new IllegalArgumentException("Capacity must be > 0: " + capacity);
  }

  /**
   * Returns the accumulated capacity of all candidates of this set.
   * This return value is bound above by <code>Integer.MAX_VALUE</code>.
   *
   * @return accumulated capacity of all candidates of this set
   */
  public int getCapacity() {
    // The total is clamped; two candidates with capacity Integer.MAX_VALUE report
    // Integer.MAX_VALUE and not a negative value.
    return totalCapacity > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)totalCapacity;
  }

  /**
   * Removes the given entry from the candidate set.
   *
   * @param port the entry to remove
   */
  public void removeCandidate(CandidateEntry port) {
    // Only the first equal entry is removed; an entry that is not present is ignored.
    int index = candidates.indexOf(port);
    if (index >= 0) totalCapacity -= ((CandidateEntry) candidates.remove(index)).getCapacity();
  }

  /**
   * Returns an iterator over the entries of this set.
   *
   * @return an iterator over the entries of this set
   * @see CandidateEntry
   */
  public Iterator iterator() {
    return candidates.iterator();
  }

  /**
   * Returns a view on the current port candidate set.
   *
   * @return a view on the current port candidate set
   */
  public CandidateView candidateSetView() {
    // The view is built on the live list, so later additions and removals show through it.
    return new CandidateSetView(this, candidates);
  }

  /**
   * Computes a cost value for assigning <code>edge</code> to <code>port</code>.
   * <p>
   * The default implementation returns the weight of the entry's info.
   * </p>
   *
   * @param port a possible port
   * @param edge an edge to assign
   * @param sourcePort whether the source end of <code>edge</code> is meant
   * @return cost of assigning <code>edge</code> to <code>port</code>
   */
  protected double computeCost(CandidateEntry port, LayoutEdge edge, boolean sourcePort, double maxClusterDistance, double maxDivergence) {
    // Both branches return the same weight, so the reversed flag does not change the cost.
    if (port.getInfo().isReversed()) {
      return port.getInfo().getWeight();
    }
    return port.getInfo().getWeight();
  }

  /**
   * Computes a cost value for assigning <code>edge</code> to <code>port</code>.
   * <p>
   * The default implementation returns the negated weight of the entry's info.
   * </p>
   *
   * @param port a possible port
   * @param edge an edge to assign
   * @param sourcePort whether the source end of <code>edge</code> is meant
   * @return cost of assigning <code>edge</code> to <code>port</code>
   */
  protected double computeCost(CandidateEntry port, LayoutEdge edge, boolean sourcePort) {
    // Unlike the overload with distances, this one negates the weight, so higher weights give
    // lower costs.
    return -port.getInfo().getWeight();
  }

  /** The node key port candidate sets are given under. */
  public static final Object CANDIDATE_KEY = GroupingData.GROUPING_DATA_KEY;

  public void add(GroupingData ed, int capacity) {
    addCandidate(ed, capacity);
  }
}
