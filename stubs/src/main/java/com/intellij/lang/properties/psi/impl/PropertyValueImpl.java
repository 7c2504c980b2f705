// Stand-in for the properties plug-in's PropertyValueImpl: the value of a property.
package com.intellij.lang.properties.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class PropertyValueImpl extends ASTWrapperPsiElement {
  public PropertyValueImpl(ASTNode node) { super(node); }
}
