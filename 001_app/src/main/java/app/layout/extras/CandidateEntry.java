package app.layout.extras;

/**
 * An entry of a port candidate set: the candidate and how many edges it may take.
 */
public class CandidateEntry {
  private final GroupingData info;
  /**
   * EdgeLayout sorts entries by this, larger first; no range is checked here.
   */
  private final int capacity;

  public CandidateEntry(GroupingData info, int capacity) {
    this.info = info;
    this.capacity = capacity;
  }

  public GroupingData getInfo() {
    return info;
  }

  public int getCapacity() {
    return capacity;
  }
}
