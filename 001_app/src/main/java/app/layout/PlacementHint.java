package app.layout;
// h26b draft: members from their callers; bodies still to write.

public class PlacementHint {
  private Object strict;

  public Object isStrict() {
    return strict;
  }
}
