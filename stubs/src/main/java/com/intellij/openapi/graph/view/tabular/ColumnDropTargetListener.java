// Stand-in for the host's graph API: ColumnDropTargetListener (the members its callers use).
package com.intellij.openapi.graph.view.tabular;

public interface ColumnDropTargetListener {

}
