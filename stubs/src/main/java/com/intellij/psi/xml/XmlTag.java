// Stand-in for the host platform's XmlTag.
package com.intellij.psi.xml;

public interface XmlTag extends XmlElement {

  default XmlTag getParentTag() { return getParent() instanceof XmlTag tag ? tag : null; }

  /**
   * Empty unless overridden, so every attribute and namespace lookup below finds nothing; the
   * platform gives the tag's attributes.
   */
  default XmlAttribute[] getAttributes() { return new XmlAttribute[0]; }

  /** The attribute with this qualified name, such as th:each. */
  default XmlAttribute getAttribute(String qualifiedName) {
    for (XmlAttribute attribute : getAttributes()) if (attribute.getName().equals(qualifiedName)) return attribute;
    return null;
  }

  /** The attribute with this local name in this namespace. */
  default XmlAttribute getAttribute(String localName, String namespace) {
    for (XmlAttribute attribute : getAttributes()) {
      if (attribute.getLocalName().equals(localName) && namespace.equals(attribute.getNamespace())) return attribute;
    }
    return null;
  }

  /** The namespace bound to the prefix here or on an enclosing tag; "" when it is unbound. */
  default String getNamespaceByPrefix(String prefix) {
    String name = prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix;
    for (XmlTag tag = this; tag != null; tag = tag.getParentTag()) {
      for (XmlAttribute attribute : tag.getAttributes()) if (attribute.getName().equals(name)) return attribute.getValue();
    }
    return "";
  }

  /** The prefix bound to the namespace here or on an enclosing tag, or null. */
  default String getPrefixByNamespace(String namespace) {
    for (XmlTag tag = this; tag != null; tag = tag.getParentTag()) {
      for (XmlAttribute attribute : tag.getAttributes()) {
        String name = attribute.getName();
        if (namespace.equals(attribute.getValue()) && (name.equals("xmlns") || name.startsWith("xmlns:"))) {
          return name.equals("xmlns") ? "" : name.substring("xmlns:".length());
        }
      }
    }
    return null;
  }

  /**
   * Always "" unless overridden; the platform gives the tag's qualified name.
   */
  default String getName() { return ""; }

  default String getLocalName() {
    String name = getName();
    return name.substring(name.indexOf(':') + 1);
  }

  default String getNamespace() {
    String name = getName();
    String namespace = getNamespaceByPrefix(name.contains(":") ? name.substring(0, name.indexOf(':')) : "");
    return namespace == null ? "" : namespace;
  }

  default XmlTag[] getSubTags() {
    java.util.List<XmlTag> tags = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiElement child : getChildren()) if (child instanceof XmlTag tag) tags.add(tag);
    return tags.toArray(new XmlTag[0]);
  }

  default XmlTag findFirstSubTag(String name) {
    for (XmlTag tag : getSubTags()) if (name.equals(tag.getName())) return tag;
    return null;
  }

  /** The text between the tag's start and end. */
  default XmlTagValue getValue() {
    String text = getText();
    int start = text.indexOf('>') + 1;
    int end = text.lastIndexOf("</");
    String inner = start > 0 && end >= start ? text.substring(start, end) : "";
    return () -> inner;
  }

  /** The direct sub-tags with this name. */
  default XmlTag[] findSubTags(String qName) {
    java.util.List<XmlTag> found = new java.util.ArrayList<>();
    for (XmlTag tag : getSubTags()) if (qName.equals(tag.getName())) found.add(tag);
    return found.toArray(new XmlTag[0]);
  }

  /** A new tag to add under this one; the stand-in host parses no XML. */
  default XmlTag createChildTag(String localName, String namespace, String bodyText, boolean enforceNamespacesDeep) {
    throw new UnsupportedOperationException("the stand-in host parses no XML");
  }

  /** Adds the tag as a sub-tag, first or last; the stand-in has no syntax tree to change. */
  default XmlTag addSubTag(XmlTag subTag, boolean first) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  /** The value of the attribute with this qualified name, or null. */
  default String getAttributeValue(String qualifiedName) {
    XmlAttribute attribute = getAttribute(qualifiedName);
    return attribute == null ? null : attribute.getValue();
  }

  /** The value of the attribute with this local name in this namespace, or null. */
  default String getAttributeValue(String localName, String namespace) {
    XmlAttribute attribute = getAttribute(localName, namespace);
    return attribute == null ? null : attribute.getValue();
  }

  /** Sets the attribute's value; the stand-in has no syntax tree to change. */
  default XmlAttribute setAttribute(String qualifiedName, String value) {
    throw new UnsupportedOperationException("the stand-in has no syntax tree to change");
  }
}
