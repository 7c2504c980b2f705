// Stand-in for the host's graph API: NodeLabelModel, where a node's label may be placed.
package com.intellij.openapi.graph.view;

public interface NodeLabelModel {
}
