// Stand-in for the YAML plug-in's YAMLKeyValue.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;

public interface YAMLKeyValue extends YAMLPsiElement {
  /** The key's text. */
  default String getKeyText() { return ""; }

  /** The element of the key. */
  default PsiElement getKey() { return null; }

  /**
   * Always null here; the YAML plug-in gives the entry's value.
   */
  default YAMLValue getValue() { return null; }

  /** The text of a scalar value; empty for other values. */
  default String getValueText() { return getValue() instanceof YAMLScalar scalar ? scalar.getTextValue() : ""; }

  /** The mapping that holds this key-value. */
  default YAMLMapping getParentMapping() { return getParent() instanceof YAMLMapping mapping ? mapping : null; }

  default void setValue(YAMLValue value) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  /** The key's text, as the key-value's name. */
  @Override
  default String getName() { return getKeyText(); }
}
