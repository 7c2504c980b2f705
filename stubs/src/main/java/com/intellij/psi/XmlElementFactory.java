// Stand-in for the XML plug-in's XmlElementFactory: makes XML elements from text; the stand-in host parses no XML.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.xml.XmlTag;

public class XmlElementFactory {
  private static final XmlElementFactory INSTANCE = new XmlElementFactory();

  public static XmlElementFactory getInstance(Project project) { return INSTANCE; }

  public XmlTag createTagFromText(CharSequence text) { throw new UnsupportedOperationException("the stand-in host parses no XML"); }
}
