// Stand-in for the XML plug-in's XmlStructureViewElementProvider: a structure element of its own for some XML tags.
package com.intellij.ide.structureView.xml;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.psi.xml.XmlTag;

public interface XmlStructureViewElementProvider {
  StructureViewTreeElement createCustomXmlTagTreeElement(XmlTag tag);
}
