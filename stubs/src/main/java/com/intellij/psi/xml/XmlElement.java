// Stand-in for the host platform's XmlElement.
package com.intellij.psi.xml;

public interface XmlElement extends com.intellij.psi.PsiElement {
}
