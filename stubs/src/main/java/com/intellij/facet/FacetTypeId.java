// Stand-in for the host platform's FacetTypeId: identifies a kind of facet.
package com.intellij.facet;

public final class FacetTypeId<F extends Facet<?>> {
  private final String debugName;

  public FacetTypeId(String debugName) { this.debugName = debugName; }

  @Override
  public String toString() { return debugName; }
}
