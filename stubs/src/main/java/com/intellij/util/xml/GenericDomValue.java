// Stand-in for the host platform's GenericDomValue: an XML element or attribute value as a DOM element.
package com.intellij.util.xml;

public interface GenericDomValue<T> extends DomElement, GenericValue<T> {
  /**
   * Setters do nothing here; the platform's write the value into the XML.
   */
  default void setStringValue(String value) { }

  default void setValue(T value) { }
}
