// Stand-in for the host platform's DomElement: an element of an XML file seen through a typed interface.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlTag;

public interface DomElement {
  default XmlTag getXmlTag() { return null; }

  default Module getModule() { return null; }

  default boolean isValid() { return true; }
}
