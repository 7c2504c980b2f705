/*
 * Defines the parameter list node on top of the shared EL parameter list implementation. It adds
 * Micronaut visitor dispatch and takes its parameter array from MnELPsiImplUtil.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.javaee.el.psi.ELExpression;
import com.intellij.javaee.el.psi.impl.ELParameterListImpl;
import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELParameterList;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class MnELParameterListImpl extends ELParameterListImpl implements MnELParameterList {
  public MnELParameterListImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELParameterList(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Only Micronaut visitors reach the parameter list callback; others use the base class's
    // accept.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  public ELExpression[] getParameters() {
    // Overrides the inherited parameter lookup, so callers see whatever array MnELPsiImplUtil
    // returns for this list.
    return MnELPsiImplUtil.getParameters(this);
  }

}
