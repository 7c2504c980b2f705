// Stand-in for the host platform's PsiTreeUtil.
package com.intellij.psi.util;

public class PsiTreeUtil {

  public static <T extends com.intellij.psi.PsiElement> java.util.List<T> getChildrenOfTypeAsList(com.intellij.psi.PsiElement element, Class<? extends T> aClass) {
    java.util.List<T> result = new java.util.ArrayList<>();
    if (element == null) return result;
    for (com.intellij.psi.PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
    }
    return result;
  }

  public static <T extends com.intellij.psi.PsiElement> T getChildOfType(com.intellij.psi.PsiElement element, Class<T> aClass) {
    java.util.List<T> children = getChildrenOfTypeAsList(element, aClass);
    return children.isEmpty() ? null : children.get(0);
  }

  /** The nearest strict ancestor of this class, or null. */
  public static <T extends com.intellij.psi.PsiElement> T getParentOfType(com.intellij.psi.PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (com.intellij.psi.PsiElement e = element.getParent(); e != null; e = e.getParent()) {
      if (aClass.isInstance(e)) return aClass.cast(e);
      if (e instanceof com.intellij.psi.PsiFile) return null;
    }
    return null;
  }

  /** The nearest ancestor of this class (the element itself too unless strict), or null. */
  public static <T extends com.intellij.psi.PsiElement> T getParentOfType(com.intellij.psi.PsiElement element, Class<T> aClass, boolean strict) {
    if (element == null) return null;
    return strict ? getParentOfType(element, aClass) : getNonStrictParentOfType(element, aClass);
  }

  /** The nearest ancestor of this class, or null when one of the stop classes comes first. */
  @SafeVarargs
  public static <T extends com.intellij.psi.PsiElement> T getParentOfType(com.intellij.psi.PsiElement element, Class<T> aClass, boolean strict,
                                                                          Class<? extends com.intellij.psi.PsiElement>... stopAt) {
    if (element == null) return null;
    for (com.intellij.psi.PsiElement e = strict ? element.getParent() : element; e != null; e = e.getParent()) {
      if (aClass.isInstance(e)) return aClass.cast(e);
      for (Class<? extends com.intellij.psi.PsiElement> stop : stopAt) if (stop.isInstance(e)) return null;
      if (e instanceof com.intellij.psi.PsiFile) return null;
    }
    return null;
  }

  /** The children of this class, or null when there are none. */
  @SuppressWarnings("unchecked")
  public static <T extends com.intellij.psi.PsiElement> T[] getChildrenOfType(com.intellij.psi.PsiElement element, Class<T> aClass) {
    java.util.List<T> children = getChildrenOfTypeAsList(element, aClass);
    return children.isEmpty() ? null : children.toArray((T[])java.lang.reflect.Array.newInstance(aClass, 0));
  }

  /** The element itself if it is of this class, else its nearest ancestor of this class, or null. */
  public static <T extends com.intellij.psi.PsiElement> T getNonStrictParentOfType(com.intellij.psi.PsiElement element, Class<T> aClass) {
    return aClass.isInstance(element) ? aClass.cast(element) : getParentOfType(element, aClass);
  }

  /** The element itself or its nearest ancestor that meets the condition, or null. */
  public static com.intellij.psi.PsiElement findFirstParent(com.intellij.psi.PsiElement element, com.intellij.openapi.util.Condition<? super com.intellij.psi.PsiElement> condition) {
    for (com.intellij.psi.PsiElement e = element; e != null; e = e.getParent()) {
      if (condition.value(e)) return e;
      if (e instanceof com.intellij.psi.PsiFile) return null;
    }
    return null;
  }

  /** The child of the ancestor that holds the element (the element itself when it is a child). */
  public static com.intellij.psi.PsiElement findPrevParent(com.intellij.psi.PsiElement ancestor, com.intellij.psi.PsiElement child) {
    com.intellij.psi.PsiElement element = child;
    while (element.getParent() != ancestor) element = element.getParent();
    return element;
  }

  /** The first descendant of the class, depth first in document order, the element itself left out. */
  public static <T extends com.intellij.psi.PsiElement> T findChildOfType(com.intellij.psi.PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (com.intellij.psi.PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
      T found = findChildOfType(child, aClass);
      if (found != null) return found;
    }
    return null;
  }

  /** The descendants of the class, depth first in document order, the element itself left out. */
  public static <T extends com.intellij.psi.PsiElement> java.util.Collection<T> findChildrenOfType(com.intellij.psi.PsiElement element, Class<? extends T> aClass) {
    java.util.List<T> found = new java.util.ArrayList<>();
    if (element != null) collectDescendants(element, aClass, found);
    return found;
  }

  private static <T extends com.intellij.psi.PsiElement> void collectDescendants(com.intellij.psi.PsiElement element, Class<? extends T> aClass, java.util.List<T> found) {
    for (com.intellij.psi.PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) found.add(aClass.cast(child));
      collectDescendants(child, aClass, found);
    }
  }

  /** The nearest previous sibling that is of none of the classes. */
  @SafeVarargs
  public static com.intellij.psi.PsiElement skipSiblingsBackward(com.intellij.psi.PsiElement element, Class<? extends com.intellij.psi.PsiElement>... elementClasses) {
    if (element == null) return null;
    outer:
    for (com.intellij.psi.PsiElement e = element.getPrevSibling(); e != null; e = e.getPrevSibling()) {
      for (Class<? extends com.intellij.psi.PsiElement> c : elementClasses) if (c.isInstance(e)) continue outer;
      return e;
    }
    return null;
  }

  /** The nearest next sibling of the class. */
  public static <T extends com.intellij.psi.PsiElement> T getNextSiblingOfType(com.intellij.psi.PsiElement sibling, Class<T> aClass) {
    if (sibling == null) return null;
    for (com.intellij.psi.PsiElement e = sibling.getNextSibling(); e != null; e = e.getNextSibling()) {
      if (aClass.isInstance(e)) return aClass.cast(e);
    }
    return null;
  }

  /** Whether the ancestor is above the element in the tree (or is the element, unless strict). */
  public static boolean isAncestor(com.intellij.psi.PsiElement ancestor, com.intellij.psi.PsiElement element, boolean strict) {
    if (ancestor == null || element == null) return false;
    for (com.intellij.psi.PsiElement e = strict ? element.getParent() : element; e != null; e = e.getParent()) {
      if (e == ancestor) return true;
      if (e instanceof com.intellij.psi.PsiFile) return false;
    }
    return false;
  }

  /** The nearest element that is the first or above it and above the second (or is it); null when they share none. */
  public static com.intellij.psi.PsiElement findCommonParent(com.intellij.psi.PsiElement first, com.intellij.psi.PsiElement second) {
    for (com.intellij.psi.PsiElement e = first; e != null; e = e.getParent()) {
      if (isAncestor(e, second, false)) return e;
    }
    return null;
  }

  /** The nearest previous sibling that is no white space. */
  public static com.intellij.psi.PsiElement skipWhitespacesBackward(com.intellij.psi.PsiElement element) {
    return skipSiblingsBackward(element, com.intellij.psi.PsiWhiteSpace.class);
  }

  /** The nearest previous sibling of the class. */
  public static <T extends com.intellij.psi.PsiElement> T getPrevSiblingOfType(com.intellij.psi.PsiElement sibling, Class<T> aClass) {
    if (sibling == null) return null;
    for (com.intellij.psi.PsiElement e = sibling.getPrevSibling(); e != null; e = e.getPrevSibling()) {
      if (aClass.isInstance(e)) return aClass.cast(e);
    }
    return null;
  }

  /** Hands the element and everything below it that is of the class to the processor, until it returns false. */
  public static <T extends com.intellij.psi.PsiElement> boolean processElements(com.intellij.psi.PsiElement element, Class<T> aClass,
                                                                                 com.intellij.psi.search.PsiElementProcessor<T> processor) {
    if (element == null) return true;
    if (aClass.isInstance(element) && !processor.execute(aClass.cast(element))) return false;
    for (com.intellij.psi.PsiElement child : element.getChildren()) {
      if (!processElements(child, aClass, processor)) return false;
    }
    return true;
  }

  /** The nearest strict ancestor of any of the classes, or null. */
  @SafeVarargs
  public static <T extends com.intellij.psi.PsiElement> T getParentOfType(com.intellij.psi.PsiElement element, Class<? extends T>... classes) {
    if (element == null) return null;
    for (com.intellij.psi.PsiElement parent = element.getParent(); parent != null && !(parent instanceof com.intellij.psi.PsiFile); parent = parent.getParent()) {
      for (Class<? extends T> aClass : classes) {
        if (aClass.isInstance(parent)) return aClass.cast(parent);
      }
    }
    return null;
  }

  /** The element and everything below it that is of any of the classes. */
  @SafeVarargs
  public static <T extends com.intellij.psi.PsiElement> java.util.Collection<T> collectElementsOfType(com.intellij.psi.PsiElement element, Class<T>... classes) {
    java.util.List<T> result = new java.util.ArrayList<>();
    processElements(element, com.intellij.psi.PsiElement.class, e -> {
      for (Class<T> aClass : classes) if (aClass.isInstance(e)) { result.add(aClass.cast(e)); break; }
      return true;
    });
    return result;
  }

  /** The element and everything below it that the filter accepts. */
  public static com.intellij.psi.PsiElement[] collectElements(com.intellij.psi.PsiElement element, com.intellij.psi.search.PsiElementFilter filter) {
    java.util.List<com.intellij.psi.PsiElement> result = new java.util.ArrayList<>();
    processElements(element, com.intellij.psi.PsiElement.class, e -> {
      if (filter.isAccepted(e)) result.add(e);
      return true;
    });
    return result.toArray(com.intellij.psi.PsiElement.EMPTY_ARRAY);
  }

  /** The next leaf in the file after the element, or null. */
  public static com.intellij.psi.PsiElement nextLeaf(com.intellij.psi.PsiElement element) {
    com.intellij.psi.PsiElement current = element;
    while (current != null && current.getNextSibling() == null) current = current.getParent();
    if (current == null) return null;
    com.intellij.psi.PsiElement next = current.getNextSibling();
    while (next.getFirstChild() != null) next = next.getFirstChild();
    return next;
  }
}
