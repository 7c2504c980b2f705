// Stand-in for the host's graph API: LayoutMorpher (the members its callers use).
package com.intellij.openapi.graph.view;

public interface LayoutMorpher {
  public void setPreferredDuration(long _l);
  public void setKeepZoomFactor(boolean _b);
}
