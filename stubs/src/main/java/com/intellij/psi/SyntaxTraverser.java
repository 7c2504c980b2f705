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
}
