// Stand-in for the host's graph library: the executor a graph builder runs its graph actions on (the stand-in runs them at once).
package com.intellij.openapi.graph.builder;

public class GraphActionExecutor {
  public void runGraphActionAsync(Runnable action) { action.run(); }

  public void tryRunReadAction(Runnable action) { action.run(); }
}
