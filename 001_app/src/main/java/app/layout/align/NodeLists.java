package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.TNodeList;

public class NodeLists {
  public static TNodeList of(Object a0) {  // final TNodeList value = NodeLists.of(layoutNode);
    return null;
  }
}
