// Stand-in for the properties plug-in's PropertyImpl: a property over its node, with key and value nodes.
package com.intellij.lang.properties.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.properties.psi.Property;

public class PropertyImpl extends ASTWrapperPsiElement implements Property {
  public PropertyImpl(ASTNode node) { super(node); }

  /** The node of the key, or null. */
  public ASTNode getKeyNode() {
    for (ASTNode child = getNode().getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child.getPsi() instanceof PropertyKeyImpl) return child;
    }
    return null;
  }

  /** The node of the value, or null. */
  public ASTNode getValueNode() {
    for (ASTNode child = getNode().getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child.getPsi() instanceof PropertyValueImpl) return child;
    }
    return null;
  }

  @Override
  public String getKey() {
    ASTNode node = getKeyNode();
    return node == null ? null : node.getText();
  }

  @Override
  public String getValue() {
    ASTNode node = getValueNode();
    return node == null ? null : node.getText();
  }
}
