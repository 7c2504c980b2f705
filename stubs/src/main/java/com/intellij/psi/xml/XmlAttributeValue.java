// Stand-in for the host platform's XmlAttributeValue: the quoted value of an attribute.
package com.intellij.psi.xml;

public interface XmlAttributeValue extends XmlElement {
  /**
   * Includes the quotes, unlike the platform's value.
   */
  default String getValue() { return getText(); }
}
