// Stand-in for the host platform's XmlFile.
package com.intellij.psi.xml;

public interface XmlFile extends com.intellij.psi.PsiFile, XmlElement {

  default XmlDocument getDocument() { return null; }
}
