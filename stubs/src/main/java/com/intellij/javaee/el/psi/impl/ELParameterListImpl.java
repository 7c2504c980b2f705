// Stand-in for the host's Java EE plug-in: ELParameterListImpl, the syntax tree element of call arguments.
package com.intellij.javaee.el.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.javaee.el.psi.ELParameterList;
import com.intellij.lang.ASTNode;

public abstract class ELParameterListImpl extends ASTWrapperPsiElement implements ELParameterList {
  public ELParameterListImpl(ASTNode node) { super(node); }
}
