// Stand-in for the host platform's OuterLanguageElement: text of the template language inside a data language tree.
package com.intellij.psi.templateLanguages;

public interface OuterLanguageElement extends com.intellij.psi.PsiElement {
}
