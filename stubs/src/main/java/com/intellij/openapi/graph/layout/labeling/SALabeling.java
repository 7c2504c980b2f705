// Stand-in for the host's graph API: SALabeling (the members its callers use).
package com.intellij.openapi.graph.layout.labeling;

public interface SALabeling {
}
