// Stand-in for the host platform's DomFileDescription: which XML files get a DOM of the root element class.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlFile;

public class DomFileDescription<T> {
  private final Class<T> myRootElementClass;
  private final String myRootTagName;

  public DomFileDescription(Class<T> rootElementClass, String rootTagName) {
    myRootElementClass = rootElementClass;
    myRootTagName = rootTagName;
  }

  public Class<T> getRootElementClass() { return myRootElementClass; }

  public String getRootTagName() { return myRootTagName; }

  /** Whether the file gets this DOM: its root tag has the name. */
  public boolean isMyFile(XmlFile file, Module module) {
    return file.getRootTag() != null && myRootTagName.equals(file.getRootTag().getLocalName());
  }
}
