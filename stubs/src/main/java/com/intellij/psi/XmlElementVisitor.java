// Stand-in for the host platform's XmlElementVisitor.
package com.intellij.psi;

import com.intellij.psi.xml.XmlAttribute;

public abstract class XmlElementVisitor extends PsiElementVisitor {
  public void visitXmlAttribute(XmlAttribute attribute) { visitElement(attribute); }
}
