// Stand-in for the host's graph API: AbstractCustomNodePainter (the members its callers use).
package com.intellij.openapi.graph.view;

public interface AbstractCustomNodePainter {
}
