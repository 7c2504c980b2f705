// Stand-in for the host platform's DomFileElement: the DOM of an XML file, rooted at its root element.
package com.intellij.util.xml;

public interface DomFileElement<T extends DomElement> extends DomElement {
  T getRootElement();
}
