// Stand-in for the Maven plug-in's MavenDomProjectModel: the model of a pom.xml, read from its XML (the DOM interface
// is org.jetbrains.idea.maven.dom.model.MavenDomProjectModel).
package org.jetbrains.idea.maven.dom;

import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

public class MavenDomProjectModel implements org.jetbrains.idea.maven.dom.model.MavenDomProjectModel {
  private final XmlFile file;

  public MavenDomProjectModel(XmlFile file) { this.file = file; }

  public XmlFile getXmlFile() { return file; }

  /** The project tag. */
  @Override
  public XmlTag getXmlTag() { return file.getDocument() == null ? null : file.getDocument().getRootTag(); }
}
