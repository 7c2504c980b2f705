// Stand-in for the host platform's XmlProlog: what comes before the root tag.
package com.intellij.psi.xml;

public interface XmlProlog extends XmlElement {
}
