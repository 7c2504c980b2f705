// Stand-in for the host platform's XmlTagValue: the text inside a tag.
package com.intellij.psi.xml;

@FunctionalInterface
public interface XmlTagValue {
  String getText();

  default String getTrimmedText() { return getText().trim(); }
}
