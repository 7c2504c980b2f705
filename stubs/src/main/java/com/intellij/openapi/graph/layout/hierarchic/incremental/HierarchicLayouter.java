// Stand-in for the host's graph API: HierarchicLayouter (the members its callers use).
package com.intellij.openapi.graph.layout.hierarchic.incremental;

public interface HierarchicLayouter {
  public void setComponentLayouterEnabled(boolean _b);
  public boolean isComponentLayouterEnabled();
  interface IncrementalHint {
  }


}
