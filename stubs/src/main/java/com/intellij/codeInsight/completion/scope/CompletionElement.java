// Stand-in for the host platform's CompletionElement.
package com.intellij.codeInsight.completion.scope;

public class CompletionElement {

  private final Object element;

  public CompletionElement(Object element) { this.element = element; }

  public Object getElement() { return element; }
}
