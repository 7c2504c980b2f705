package app.ordering;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.XNodeList;

import app.reflect.Graph2;

public class AngleOrder {

  public static XNodeList compute(Graph2 a0) {
    return null;
  }
}
