package com.intellij.openapi.graph.impl.geom;

import app.geom.hull.Insets2;

import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Insets in graph coordinates, over the core insets.
 */
public class YInsetsImpl extends GraphBase implements YInsets {
  /**
   * There are no accessors. The core insets are reached only through unwrap.
   */
  public YInsetsImpl(Insets2 delegee) {
    super(delegee);
  }
}
