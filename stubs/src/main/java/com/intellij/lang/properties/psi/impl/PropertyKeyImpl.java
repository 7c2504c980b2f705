// Stand-in for the properties plug-in's PropertyKeyImpl: the key of a property.
package com.intellij.lang.properties.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class PropertyKeyImpl extends ASTWrapperPsiElement {
  public PropertyKeyImpl(ASTNode node) { super(node); }
}
