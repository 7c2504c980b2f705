/*
 * Narrows group-node detection. A node counts as a group only when it is non-null, is held by the
 * grouping manager, and the base class also reports it as a group.
 */
package com.intellij.openapi.graph.impl.view;

import app.reflect.GraphFactory;
import app.reflect.LayoutNode;
import app.reflect.Graph2;
import app.graph.grouping.EditModel;

public class JBHierarchyManager extends EditModel {
  public JBHierarchyManager(final Graph2 g) {
    super(g);
  }

  public JBHierarchyManager(Graph2 g, GraphFactory factory) {
    super(g, factory);
  }

  @Override
  public boolean isGroupNode(final LayoutNode node) {
    return node != null && getGroupingManager().containsNode(node) && super.isGroupNode(node);
  }
}
