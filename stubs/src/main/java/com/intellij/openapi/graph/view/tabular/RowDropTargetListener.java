// Stand-in for the host's graph API: RowDropTargetListener (the members its callers use).
package com.intellij.openapi.graph.view.tabular;

public interface RowDropTargetListener {

}
