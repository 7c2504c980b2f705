package com.intellij.openapi.graph.impl.view;

import C.Z.Q;
import C.Z.T;
import C.Z.w;
import C.Z.x;
import C.Z.z;
import C.f.H;
import C.f.R0;
import C.f.m5;

/**
 * Every override here passes its arguments unchanged to the superclass, so this class behaves
 * exactly as H does.
 */
public class JBGraph2D extends H {
  public JBGraph2D() {
  }

  public JBGraph2D(H g) {
    super(g);
  }

  public JBGraph2D(H g, z c) {
    super(g, c);
  }
  
  @Override
  public T createNode(m5 r) {
    return super.createNode(r);
  }

  @Override
  public x createEdge(T s, x sp, T t, x tp, int segments, int reversalCountOfEdge, R0 r) {
    return super.createEdge(s, sp, t, tp, segments, reversalCountOfEdge, r);
  }

  @Override
  public void reInsertNode(T n) {
    super.reInsertNode(n);
  }

  @Override
  public void reInsertEdge(x n) {
    super.reInsertEdge(n);
  }

  @Override
  public void setSelected(x edge, boolean selected) {
    super.setSelected(edge, selected);
  }

  @Override
  public void setSelected(T node, boolean selected) {
    super.setSelected(node, selected);
  }

  @Override
  public void setSelected(w cursor, boolean selected) {
    super.setSelected(cursor, selected);
  }

  @Override
  public void setSelected(Q cursor, boolean selected) {
    super.setSelected(cursor, selected);
  }
}
