// Stand-in for the XML plug-in's XmlPatterns.
package com.intellij.patterns;

import com.intellij.psi.xml.XmlAttribute;

import java.util.List;
import java.util.Set;

public class XmlPatterns extends PlatformPatterns {
  /** Values of attributes with one of the local names; any attribute when none is given. */
  public static XmlAttributeValuePattern xmlAttributeValue(String... localNames) {
    Set<String> names = Set.of(localNames);
    return new XmlAttributeValuePattern(List.of()).withCondition(
      value -> names.isEmpty() || value.getParent() instanceof XmlAttribute attribute && names.contains(attribute.getLocalName()));
  }
}
