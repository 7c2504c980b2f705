// Stand-in for the host's graph API: CanonicMultiStageLayouter (the members its callers use).
package com.intellij.openapi.graph.layout;

public interface CanonicMultiStageLayouter {
}
