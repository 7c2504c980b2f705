package app.layout.extras;

import java.util.List;

/**
 * A read view of the entries of a port candidate set.
 */
public interface CandidateView {
  /**
   * In CandidateSetView the returned list rejects modification.
   */
  List getEntries();
}
