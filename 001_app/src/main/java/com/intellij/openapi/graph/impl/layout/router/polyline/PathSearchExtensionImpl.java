/*
 * Abstract base that keeps a PathSearchExtensionDelegee and gives it to GraphBase; it adds no
 * methods beyond the constructor and cannot be instantiated directly.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PathSearchExtensionDelegee;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchExtension;

public abstract class PathSearchExtensionImpl extends GraphBase implements PathSearchExtension {
  private final PathSearchExtensionDelegee _delegee;

  public PathSearchExtensionImpl(final PathSearchExtensionDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


}
