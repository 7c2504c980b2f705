// Stand-in for the graph library's absent core: a part of the graph splitter (SplitPathBuilder)
package app.graph.rewrite;

import app.orthogonal.engine.RowItem;
import app.reflect.XNodeList;

public class SplitPathBuilder {
  private boolean allowFlip;

  private boolean consistent;

  private int portMode;

  private XNodeList c0_1;

  private SplitGraph c0_0;

  public SplitPathBuilder(SplitGraph a0, XNodeList a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public void setPortMode(int a0) {
    this.portMode = a0;
  }

  public void setRowItem(RowItem a0) {
  }

  public void setConsistent(boolean a0) {
    this.consistent = a0;
  }

  public void setAllowFlip(boolean a0) {
    this.allowFlip = a0;
  }
}
