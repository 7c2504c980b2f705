// Stand-in for the host's graph API: BendList (the members its callers use).
package com.intellij.openapi.graph.view;

public interface BendList {
}
