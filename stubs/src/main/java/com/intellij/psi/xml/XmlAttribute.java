// Stand-in for the host platform's XmlAttribute: name="value" on a tag; its namespace comes from the tag's prefixes.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.XmlElementVisitor;

public interface XmlAttribute extends XmlElement {
  /** The qualified name, such as th:each. */
  default String getName() { return ""; }

  default String getNamespacePrefix() {
    String name = getName();
    int colon = name.indexOf(':');
    return colon < 0 ? "" : name.substring(0, colon);
  }

  default String getLocalName() {
    String name = getName();
    return name.substring(name.indexOf(':') + 1);
  }

  default String getNamespace() {
    XmlTag tag = getParent();
    String prefix = getNamespacePrefix();
    return tag == null || prefix.isEmpty() ? "" : tag.getNamespaceByPrefix(prefix);
  }

  default String getValue() { return null; }

  default XmlAttributeValue getValueElement() { return null; }

  @Override
  default XmlTag getParent() { return null; }

  @Override
  default void accept(PsiElementVisitor visitor) {
    if (visitor instanceof XmlElementVisitor xmlVisitor) xmlVisitor.visitXmlAttribute(this);
    else visitor.visitElement(this);
  }

  /** The range of the value's text inside the value element, without its quotes. */
  default com.intellij.openapi.util.TextRange getValueTextRange() {
    XmlAttributeValue valueElement = getValueElement();
    if (valueElement == null) return new com.intellij.openapi.util.TextRange(0, 0);
    return new com.intellij.openapi.util.TextRange(1, 1 + Math.max(0, valueElement.getTextLength() - 2));
  }
}
