// Stand-in for the host's graph API: MultiPageLayout (the members its callers use).
package com.intellij.openapi.graph.layout.multipage;

public interface MultiPageLayout {
}
