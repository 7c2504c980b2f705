package layout.organic.align;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class InterpolatedPair {
  public void add(int a0) {
  }

  public void addGraph(LayoutGraph2 a0) {
  }
}
