// Stand-in for the host platform's PsiElement.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

import com.intellij.openapi.project.Project;

public interface PsiElement extends com.intellij.openapi.util.UserDataHolder {
  default javax.swing.Icon getIcon(int flags) { return null; }


  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  /**
   * Gives null for a file or an element without a file, unlike the platform, where the project is
   * never null.
   */
  default Project getProject() {
    PsiFile file = getContainingFile();
    return file == null || file == this ? null : file.getProject();
  }

  default PsiFile getContainingFile() {
    PsiElement parent = getParent();
    return parent == null ? null : parent.getContainingFile();
  }

  default PsiElement getParent() { return null; }

  default String getText() { return ""; }

  /** Without a syntax tree the stand-in's element range starts at 0. */
  default TextRange getTextRange() { return new TextRange(0, getText() == null ? 0 : getText().length()); }

  default PsiReference[] getReferences() { return PsiReference.EMPTY_ARRAY; }

  default boolean isValid() { return true; }

  default com.intellij.lang.ASTNode getNode() { return null; }

  default PsiElement[] getChildren() { return EMPTY_ARRAY; }

  default PsiElement getNavigationElement() { return this; }

  default PsiElement getOriginalElement() { return this; }

  default com.intellij.lang.Language getLanguage() { return com.intellij.lang.Language.ANY; }

  default PsiManager getManager() { return PsiManager.getInstance(getProject()); }

  default PsiElement getContext() { return getParent(); }

  default PsiElement getFirstChild() { PsiElement[] children = getChildren(); return children.length == 0 ? null : children[0]; }

  default PsiElement getLastChild() { PsiElement[] children = getChildren(); return children.length == 0 ? null : children[children.length - 1]; }

  default PsiElement getNextSibling() { return null; }

  default PsiElement getPrevSibling() { return null; }

  default int getTextOffset() { return getTextRange().getStartOffset(); }

  default PsiElement add(PsiElement element) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default PsiElement addBefore(PsiElement element, PsiElement anchor) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default PsiElement addAfter(PsiElement element, PsiElement anchor) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default PsiElement replace(PsiElement newElement) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default PsiElement addRange(PsiElement first, PsiElement last) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default void deleteChildRange(PsiElement first, PsiElement last) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default void delete() { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  /**
   * Returns the element itself here, while the platform returns a new, detached copy.
   */
  default PsiElement copy() { return this; }

  default boolean isPhysical() { return true; }

  default boolean isWritable() { return true; }

  default com.intellij.psi.search.GlobalSearchScope getResolveScope() { return com.intellij.psi.search.GlobalSearchScope.allScope(getProject()); }

  default void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }

  default void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }

  default int getTextLength() { String text = getText(); return text == null ? 0 : text.length(); }

  /** User data that a copy of the element keeps; the stand-in host makes no copies, so it is the element's user data. */
  default <T> T getCopyableUserData(com.intellij.openapi.util.Key<T> key) { return getUserData(key); }

  default <T> void putCopyableUserData(com.intellij.openapi.util.Key<T> key, T value) { putUserData(key, value); }

  /** Whether the element's text holds the character. */
  default boolean textContains(char c) { String text = getText(); return text != null && text.indexOf(c) >= 0; }

  default PsiReference getReference() { return null; }

  /** The leaf at the offset from the start of this element; null outside it. */
  default PsiElement findElementAt(int offset) {
    if (offset < 0 || offset >= getTextLength()) return null;
    int start = 0;
    for (PsiElement child : getChildren()) {
      int length = child.getTextLength();
      if (offset < start + length) return child.findElementAt(offset - start);
      start += length;
    }
    return this;
  }

  /** Whether the element stands for the same thing as the other one. */
  default boolean isEquivalentTo(PsiElement another) { return this == another; }

  default PsiElement addRangeAfter(PsiElement first, PsiElement last, PsiElement anchor) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  /** Where the element starts inside its parent. */
  default int getStartOffsetInParent() {
    PsiElement parent = getParent();
    return parent == null ? 0 : getTextRange().getStartOffset() - parent.getTextRange().getStartOffset();
  }
}
