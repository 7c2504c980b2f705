// Stand-in for the host platform's XmlTag.
package com.intellij.psi.xml;

public interface XmlTag extends XmlElement {
}
