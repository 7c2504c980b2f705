// Stand-in for the host's graph library: GraphBundle, the graph plug-in's texts (messages/GraphBundle.properties).
package com.intellij.openapi.graph.builder;

import com.intellij.DynamicBundle;

public final class GraphBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(GraphBundle.class, "messages.GraphBundle");

  private GraphBundle() { }

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
