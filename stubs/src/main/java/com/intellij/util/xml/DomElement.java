// Stand-in for the host platform's DomElement: an element of an XML file seen through a typed interface.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlTag;

public interface DomElement {
  default XmlTag getXmlTag() { return null; }

  default Module getModule() { return null; }

  default boolean isValid() { return true; }

  /** The element's tag name as the DOM defines it. */
  default String getXmlElementName() { return getXmlTag() == null ? null : getXmlTag().getName(); }

  /** Removes the element's XML. */
  default void undefine() {
    if (getXmlTag() != null) getXmlTag().delete();
  }
}
