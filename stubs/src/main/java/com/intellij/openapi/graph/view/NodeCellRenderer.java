// Stand-in for the host's graph API: NodeCellRenderer (the members its callers use).
package com.intellij.openapi.graph.view;

import javax.swing.JComponent;

public interface NodeCellRenderer {
  /** The component that draws the node, for the given user object and selection state. */
  JComponent getNodeCellRendererComponent(Graph2DView view, NodeRealizer realizer, Object userObject, boolean selected);
}
