// Stand-in for the host platform's XmlTagValue: the text inside a tag.
package com.intellij.psi.xml;

@FunctionalInterface
public interface XmlTagValue {
  String getText();

  default String getTrimmedText() { return getText().trim(); }

  /** The elements inside the tag; the stand-in's tag values are their text alone, with no elements. */
  default com.intellij.psi.PsiElement[] getChildren() { return com.intellij.psi.PsiElement.EMPTY_ARRAY; }
}
