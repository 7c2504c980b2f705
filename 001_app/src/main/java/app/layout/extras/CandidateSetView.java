package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import java.util.List;

public class CandidateSetView {
  private List c0_1;

  private PortCandidateSet c0_0;

  public CandidateSetView(PortCandidateSet a0, List a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
