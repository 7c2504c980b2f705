// Stand-in for the XML plug-in's XmlAttributeValuePattern: values of attributes by their name and their tag's namespace.
package com.intellij.patterns;

import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class XmlAttributeValuePattern extends PsiElementPattern<XmlAttributeValue, XmlAttributeValuePattern> {
  public XmlAttributeValuePattern(List<Predicate<? super XmlAttributeValue>> conditions) { super(XmlAttributeValue.class, conditions); }

  @Override
  protected XmlAttributeValuePattern copy(List<Predicate<? super XmlAttributeValue>> conditions) { return new XmlAttributeValuePattern(conditions); }

  /** Values of attributes of tags in one of the namespaces. */
  public XmlAttributeValuePattern withNamespace(String... namespaces) {
    Set<String> set = Set.of(namespaces);
    return withCondition(value -> value.getParent() instanceof XmlAttribute attribute && attribute.getParent() != null
                                  && set.contains(attribute.getParent().getNamespace()));
  }
}
