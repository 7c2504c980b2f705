package app.layout.extras;

import java.util.Collections;
import java.util.List;

/**
 * The view a port candidate set hands out over its entries (not modifiable).
 */
public class CandidateSetView implements CandidateView {
  private final PortCandidateSet set;
  private final List entries;

  public CandidateSetView(PortCandidateSet set, List entries) {
    this.set = set;
    this.entries = entries;
  }

  public List getEntries() {
    // Each call wraps the live list: callers cannot change it, but later changes to it show
    // through.
    return Collections.unmodifiableList(entries);
  }
}
