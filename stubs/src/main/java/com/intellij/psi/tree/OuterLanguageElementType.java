// Stand-in for the host platform's OuterLanguageElementType: the type of template text inside a data language tree.
package com.intellij.psi.tree;

public class OuterLanguageElementType extends com.intellij.psi.tree.IElementType {
  public OuterLanguageElementType(String debugName, com.intellij.lang.Language language) { super(debugName, language); }
}
