// Stand-in for the host platform's CompositeElement: an inner node of a syntax tree; its PSI is made on
// first use by the factory of its language's parser definition.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.function.Function;

public class CompositeElement extends TreeElement {
  private TreeElement firstChild;
  private TreeElement lastChild;
  private PsiElement psi;
  private Function<ASTNode, PsiElement> psiFactory;

  public CompositeElement(IElementType type) { super(type); }

  @Override
  public TreeElement getFirstChildNode() { return firstChild; }

  @Override
  public TreeElement getLastChildNode() { return lastChild; }

  public void rawAddChildren(TreeElement child) {
    child.parent = this;
    child.prev = lastChild;
    // Appends just this one node; the platform's rawAddChildren appends its following siblings
    // too.
    child.next = null;
    if (lastChild == null) firstChild = child; else lastChild.next = child;
    lastChild = child;
  }

  public void setPsiFactory(Function<ASTNode, PsiElement> psiFactory) { this.psiFactory = psiFactory; }

  public void setPsi(PsiElement psi) { this.psi = psi; }

  @Override
  public synchronized PsiElement getPsi() {
    if (psi == null && psiFactory != null) psi = psiFactory.apply(this);
    return psi;
  }
}
