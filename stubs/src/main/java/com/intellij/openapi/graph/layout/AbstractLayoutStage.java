// Stand-in for the host's graph API: AbstractLayoutStage (the members its callers use).
package com.intellij.openapi.graph.layout;

public interface AbstractLayoutStage {
}
