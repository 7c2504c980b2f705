// Stand-in for the host's graph API: LabelSnapContext (the members its callers use).
package com.intellij.openapi.graph.view;

public interface LabelSnapContext {
  public void cleanUp();
}
