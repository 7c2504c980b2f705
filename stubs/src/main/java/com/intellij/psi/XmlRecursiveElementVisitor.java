// Stand-in for the host platform's XmlRecursiveElementVisitor: visits every element below the one it starts at.
package com.intellij.psi;

public abstract class XmlRecursiveElementVisitor extends XmlElementVisitor {
  @Override
  public void visitElement(PsiElement element) { element.acceptChildren(this); }
}
