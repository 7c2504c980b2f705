// Stand-in for the host platform's DomFileElement: the DOM of an XML file, rooted at its root element.
package com.intellij.util.xml;

public interface DomFileElement<T extends DomElement> extends DomElement {
  T getRootElement();

  /** The XML file this DOM is built over. */
  default com.intellij.psi.xml.XmlFile getFile() {
    T root = getRootElement();
    com.intellij.psi.xml.XmlTag tag = root == null ? null : root.getXmlTag();
    return tag != null && tag.getContainingFile() instanceof com.intellij.psi.xml.XmlFile file ? file : null;
  }
}
