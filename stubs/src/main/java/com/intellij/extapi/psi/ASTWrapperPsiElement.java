// Stand-in for the host platform's ASTWrapperPsiElement: a PSI element over a syntax tree node.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class ASTWrapperPsiElement extends UserDataHolderBase implements PsiElement {
  private final ASTNode node;

  public ASTWrapperPsiElement(ASTNode node) { this.node = node; }

  @Override
  public ASTNode getNode() { return node; }

  @Override
  public String getText() { return node.getText(); }

  @Override
  public TextRange getTextRange() { return node.getTextRange(); }

  @Override
  public PsiElement getParent() {
    ASTNode parent = node.getTreeParent();
    return parent == null ? null : parent.getPsi();
  }

  /** The PSI of the child nodes that are not tokens. */
  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      PsiElement psi = child.getPsi();
      if (psi != null && psi != child) result.add(psi);
    }
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override
  public PsiElement getFirstChild() {
    ASTNode child = node.getFirstChildNode();
    return child == null ? null : child.getPsi();
  }

  @Override
  public PsiElement getLastChild() {
    ASTNode child = node.getLastChildNode();
    return child == null ? null : child.getPsi();
  }

  @Override
  public PsiElement getNextSibling() {
    ASTNode sibling = node.getTreeNext();
    return sibling == null ? null : sibling.getPsi();
  }

  @Override
  public PsiElement getPrevSibling() {
    ASTNode sibling = node.getTreePrev();
    return sibling == null ? null : sibling.getPsi();
  }

  @Override
  public com.intellij.lang.Language getLanguage() { return node.getElementType().getLanguage(); }

  protected <T> T findChildByClass(Class<T> aClass) {
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }

  protected <T> T findNotNullChildByClass(Class<T> aClass) {
    T child = findChildByClass(aClass);
    if (child == null) throw new IllegalStateException(aClass.getSimpleName() + " expected in " + this);
    return child;
  }

  protected PsiElement findChildByType(IElementType type) {
    ASTNode child = node.findChildByType(type);
    return child == null ? null : child.getPsi();
  }

  protected PsiElement findNotNullChildByType(IElementType type) {
    PsiElement child = findChildByType(type);
    if (child == null) throw new IllegalStateException(type + " expected in " + this);
    return child;
  }

  @Override
  public String toString() { return getClass().getSimpleName() + "(" + node.getElementType() + ")"; }
}
