// Stand-in for the host platform's PrioritizedLookupElement: a completion variant with a priority; higher comes first.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementPresentation;

public final class PrioritizedLookupElement<T extends LookupElement> extends LookupElement {
  private final T delegate;
  private final double priority;

  private PrioritizedLookupElement(T delegate, double priority) {
    this.delegate = delegate;
    this.priority = priority;
  }

  public static LookupElement withPriority(LookupElement element, double priority) {
    return new PrioritizedLookupElement<>(element, priority);
  }

  public T getDelegate() { return delegate; }

  public double getPriority() { return priority; }

  @Override
  public String getLookupString() { return delegate.getLookupString(); }

  @Override
  public void renderElement(LookupElementPresentation presentation) { delegate.renderElement(presentation); }
}
