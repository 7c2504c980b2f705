// Stand-in for the host platform's DomElement: an element of an XML file seen through a typed interface.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlTag;

public interface DomElement {
  default XmlTag getXmlTag() { return null; }

  default Module getModule() { return null; }

  /**
   * Always true here; the platform's checks that its XML still exists.
   */
  default boolean isValid() { return true; }

  /** The element's tag name as the DOM defines it. */
  default String getXmlElementName() { return getXmlTag() == null ? null : getXmlTag().getName(); }

  /** Removes the element's XML. */
  default void undefine() {
    if (getXmlTag() != null) getXmlTag().delete();
  }

  /** The element's XML: its tag, or its attribute for an attribute value. */
  default com.intellij.psi.xml.XmlElement getXmlElement() { return getXmlTag(); }

  /** The DOM of the file holding the element; the stand-in host builds none, so null. */
  default <T extends DomElement> DomFileElement<T> getRoot() { return null; }
}
