// Stand-in for the host platform's SyntaxTraverser: walks a PSI tree, each element before its children.
package com.intellij.psi;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

public class SyntaxTraverser<T> implements Iterable<T> {
  private final List<T> elements;

  private SyntaxTraverser(List<T> elements) { this.elements = elements; }

  public static SyntaxTraverser<PsiElement> psiTraverser(PsiElement root) {
    // Walks the whole tree when the traverser is made, unlike the platform's traverser, which
    // walks lazily.
    List<PsiElement> elements = new ArrayList<>();
    Deque<PsiElement> stack = new ArrayDeque<>();
    if (root != null) stack.push(root);
    while (!stack.isEmpty()) {
      PsiElement element = stack.pop();
      elements.add(element);
      PsiElement[] children = element.getChildren();
      for (int i = children.length - 1; i >= 0; i--) stack.push(children[i]);
    }
    return new SyntaxTraverser<>(elements);
  }

  @Override
  public Iterator<T> iterator() { return elements.iterator(); }

  /** The elements that the condition accepts. */
  public SyntaxTraverser<T> filter(com.intellij.openapi.util.Condition<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T element : elements) if (condition.value(element)) result.add(element);
    return new SyntaxTraverser<>(result);
  }

  /** The elements of the class. */
  public <S> SyntaxTraverser<S> filter(Class<S> type) {
    List<S> result = new ArrayList<>();
    for (T element : elements) if (type.isInstance(element)) result.add(type.cast(element));
    return new SyntaxTraverser<>(result);
  }

  public T first() { return elements.isEmpty() ? null : elements.get(0); }
}
