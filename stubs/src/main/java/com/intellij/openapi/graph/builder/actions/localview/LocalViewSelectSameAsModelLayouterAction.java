// Stand-in for the host's graph library: the local view action that keeps the local view's layouter the model's. The stand-in host
// lays out no view, so there is no layouter change to follow.
package com.intellij.openapi.graph.builder.actions.localview;

import com.intellij.openapi.graph.builder.GraphBuilder;

public final class LocalViewSelectSameAsModelLayouterAction {
  private LocalViewSelectSameAsModelLayouterAction() { }

  public static void setupLocalViewLayoutChangeOnModelLayoutChange(GraphBuilder<?, ?> modelBuilder, GraphBuilder<?, ?> localViewBuilder) { }
}
