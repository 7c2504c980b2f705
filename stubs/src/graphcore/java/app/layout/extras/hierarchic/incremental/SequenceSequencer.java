// Stand-in for the graph library's absent core: the core behind GivenSequenceSequencerImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.DataProvider;
import java.util.Comparator;

public class SequenceSequencer {
  private Comparator sequenceComparator;

  public Comparator getSequenceComparator() { return sequenceComparator; }
  public void setSequenceComparator(Comparator p0) { this.sequenceComparator = p0; }
  public void sequenceNodeLayers(LayoutGraph2 p0, SelectEvent p1, DataProvider p2, PointIterator p3) { }
}
