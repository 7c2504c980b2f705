package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class CandidateEntry {
  private boolean info;

  public boolean getInfo() {
    return info;
  }
}
