// Stand-in for the host's graph API: TableSupport (the members its callers use).
package com.intellij.openapi.graph.view.tabular;

public interface TableSupport {
}
