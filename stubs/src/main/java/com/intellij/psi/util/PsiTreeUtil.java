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
}
