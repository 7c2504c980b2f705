// Stand-in for the host's graph API: GreedyMISLabeling (the members its callers use).
package com.intellij.openapi.graph.layout.labeling;

public interface GreedyMISLabeling {
}
