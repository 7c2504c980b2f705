// Stand-in for the host's graph API: SmartEdgeLabelModel (the members its callers use).
package com.intellij.openapi.graph.view;

public interface SmartEdgeLabelModel {
}
