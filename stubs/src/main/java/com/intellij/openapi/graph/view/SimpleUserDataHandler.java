// Stand-in for the host's graph API: SimpleUserDataHandler (the members its callers use).
package com.intellij.openapi.graph.view;

public interface SimpleUserDataHandler {
}
