package com.intellij.openapi.graph.impl.view;

import diagram.view.Selection;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DSelectionEvent;

/**
 * A change of a graph's selection, over the core selection event.
 */
public class Graph2DSelectionEventImpl extends GraphBase implements Graph2DSelectionEvent {
  /**
   * There are no accessors. The core selection event is reached only through unwrap.
   */
  public Graph2DSelectionEventImpl(Selection delegee) {
    super(delegee);
  }
}
