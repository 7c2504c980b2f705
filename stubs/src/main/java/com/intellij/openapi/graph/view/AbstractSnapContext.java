// Stand-in for the host's graph API: AbstractSnapContext (the members its callers use).
package com.intellij.openapi.graph.view;

public interface AbstractSnapContext {
}
