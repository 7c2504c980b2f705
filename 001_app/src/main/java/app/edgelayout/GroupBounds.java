package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.XNodeList;

public class GroupBounds {
  public static Object compute;  // // Only the node narrows these bounds, inside GroupBounds.compute.

  public static XNodeList compute(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {  // return GroupBounds.compute(graph,node,x,y,width,height);
    return null;
  }
}
