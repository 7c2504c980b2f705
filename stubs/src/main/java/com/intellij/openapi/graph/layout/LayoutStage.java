// Stand-in for the host's graph API: LayoutStage, one stage of a layout run.
package com.intellij.openapi.graph.layout;

public interface LayoutStage extends Layouter {
}
