// Stand-in for the host platform's XmlDocument: the prolog and the root tag of an XML file.
package com.intellij.psi.xml;

public interface XmlDocument extends XmlElement {
  default XmlProlog getProlog() { return null; }

  /**
   * Null unless overridden; the platform gives the root tag.
   */
  default XmlTag getRootTag() { return null; }
}
