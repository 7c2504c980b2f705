/*
 * Offers a read-only EdgeInfo view over a delegate of type G: the id and represented edge are
 * wrapped into public types, and the byte type passes through unchanged.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import C.B.G.G;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.EdgeInfo;

public class EdgeInfoImpl extends GraphBase implements EdgeInfo {
  private final G _delegee;

  public EdgeInfoImpl(final G delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public Object getId() {
    return (Object) GraphBase.wrap(_delegee.C(), Object.class);
  }

  public byte getType() {
    return _delegee.C_4();
  }

  public Edge getRepresentedEdge() {
    return (Edge) GraphBase.wrap(_delegee.C_5(), Edge.class);
  }
}
