// Stand-in for the host platform's XmlFile.
package com.intellij.psi.xml;

public interface XmlFile extends com.intellij.psi.PsiFile, XmlElement {

  /**
   * Null unless overridden; the platform gives the file's document.
   */
  default XmlDocument getDocument() { return null; }

  /** The root tag of the document, or null. */
  default XmlTag getRootTag() { XmlDocument document = getDocument(); return document == null ? null : document.getRootTag(); }
}
