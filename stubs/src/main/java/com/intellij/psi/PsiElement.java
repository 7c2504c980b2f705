// Stand-in for the host platform's PsiElement.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

import com.intellij.openapi.project.Project;

public interface PsiElement extends com.intellij.openapi.util.UserDataHolder {

  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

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

  default void delete() { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default PsiElement copy() { return this; }

  default boolean isPhysical() { return true; }

  default boolean isWritable() { return true; }

  default com.intellij.psi.search.GlobalSearchScope getResolveScope() { return com.intellij.psi.search.GlobalSearchScope.allScope(getProject()); }

  default void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }

  default void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }
}
