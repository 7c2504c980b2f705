// Stand-in for the graph library's absent core: the angle ordering of the graph rewriter (orders nothing: no edges)
package app.ordering;

import app.reflect.XNodeList;

import app.reflect.Graph2;

public class AngleOrder {

  public static XNodeList compute(Graph2 a0) {
    return null;
  }
}
