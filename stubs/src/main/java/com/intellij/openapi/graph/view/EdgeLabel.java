// Stand-in for the host's graph API: EdgeLabel (the members its callers use).
package com.intellij.openapi.graph.view;

public interface EdgeLabel {
}
