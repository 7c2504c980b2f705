// Stand-in for the host's diagram plug-in: DiagramNodeBase, a node of some provider; nodes of one class and provider are alike.
package com.intellij.diagram;

import java.util.Objects;

public abstract class DiagramNodeBase<T> implements DiagramNode<T> {
  private final DiagramProvider<T> provider;

  protected DiagramNodeBase(DiagramProvider<T> provider) { this.provider = provider; }

  @Override
  public DiagramProvider<T> getProvider() { return provider; }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && Objects.equals(((DiagramNodeBase<?>)o).provider, provider);
  }

  @Override
  public int hashCode() { return Objects.hashCode(provider); }
}
