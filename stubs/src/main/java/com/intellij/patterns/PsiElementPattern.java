// Stand-in for the host platform's PsiElementPattern: a pattern of PSI elements by their place in the tree.
package com.intellij.patterns;

import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public abstract class PsiElementPattern<T extends PsiElement, Self extends PsiElementPattern<T, Self>> extends ObjectPattern<T, Self> {
  protected PsiElementPattern(Class<T> type, List<Predicate<? super T>> conditions) { super(type, conditions); }

  /** The leaf before the element, skipping white space and comments; null at the start of the file. */
  static PsiElement prevVisibleLeaf(PsiElement element) {
    PsiElement current = element;
    while (current != null) {
      PsiElement prev = current.getPrevSibling();
      if (prev == null) {
        current = current.getParent();
        continue;
      }
      while (prev.getLastChild() != null) prev = prev.getLastChild();
      if (!(prev instanceof PsiWhiteSpace) && !(prev instanceof PsiComment) && !prev.getText().isEmpty()) return prev;
      current = prev;
    }
    return null;
  }

  /** An element right after a leaf with one of these texts. */
  public Self afterLeaf(String... texts) {
    Set<String> set = Set.of(texts);
    return withCondition(element -> {
      PsiElement leaf = prevVisibleLeaf(element);
      return leaf != null && set.contains(leaf.getText());
    });
  }

  public Self afterLeaf(ElementPattern<? extends PsiElement> pattern) {
    return withCondition(element -> pattern.accepts(prevVisibleLeaf(element)));
  }

  /** An element inside (or being) an element of this class. */
  public Self inside(Class<? extends PsiElement> ancestorClass) {
    return withCondition(element -> {
      for (PsiElement e = element; e != null; e = e.getParent()) {
        if (ancestorClass.isInstance(e)) return true;
      }
      return false;
    });
  }

  public Self inside(ElementPattern<? extends PsiElement> pattern) {
    return withCondition(element -> {
      for (PsiElement e = element; e != null; e = e.getParent()) {
        if (pattern.accepts(e)) return true;
      }
      return false;
    });
  }

  /** An element whose parent the pattern accepts. */
  public Self withParent(ElementPattern<? extends PsiElement> pattern) {
    return withCondition(element -> element.getParent() != null && pattern.accepts(element.getParent()));
  }

  public Self withParent(Class<? extends PsiElement> parentClass) { return withCondition(element -> parentClass.isInstance(element.getParent())); }

  public Self withElementType(IElementType type) {
    return withCondition(element -> element.getNode() != null && element.getNode().getElementType() == type);
  }

  public Self withElementType(TokenSet types) {
    return withCondition(element -> element.getNode() != null && types.contains(element.getNode().getElementType()));
  }

  public static class Capture<T extends PsiElement> extends PsiElementPattern<T, Capture<T>> {
    protected Capture(Class<T> type, List<Predicate<? super T>> conditions) { super(type, conditions); }

    @Override
    protected Capture<T> copy(List<Predicate<? super T>> conditions) { return new Capture<>(getType(), conditions); }
  }

  /** An element whose ancestor that many levels up is of the class. */
  public Self withSuperParent(int level, Class<? extends PsiElement> aClass) {
    return withCondition(element -> {
      PsiElement current = element;
      for (int i = 0; i < level && current != null; i++) current = current.getParent();
      return aClass.isInstance(current);
    });
  }

  /** An element whose name (of a named or navigatable element) is one of these. */
  public Self withName(String... names) {
    java.util.Set<String> accepted = java.util.Set.of(names);
    return withCondition(element -> {
      String name = element instanceof com.intellij.psi.PsiNamedElement named ? named.getName()
                    : element instanceof com.intellij.psi.NavigatablePsiElement navigatable ? navigatable.getName() : null;
      return name != null && accepted.contains(name);
    });
  }
}
