// Stand-in for the graph library's absent core: the core behind GivenSequenceSequencerImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

import java.util.Comparator;

public class SequenceSequencer {
  private Comparator sequenceComparator;

  public Comparator getSequenceComparator() { return sequenceComparator; }
  public void setSequenceComparator(Comparator p0) { this.sequenceComparator = p0; }
  public void sequenceNodeLayers(Object /*?(LayoutGraph2) GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class))*/ p0, Object /*?(SelectEvent) GraphBase.unwrap(_layers,(SelectEvent.class))*/ p1, Object /*?(DataProvider) GraphBase.unwrap(_layoutDataProvider,(DataProvider.class))*/ p2, Object /*?(PointIterator) GraphBase.unwrap(_itemFactory,(PointIterator.class))*/ p3) { }
}
