// Stand-in for the host platform's configuration-store XmlSerializer: writes a state bean to XML.
package com.intellij.configurationStore;

import org.jdom.Element;

public final class XmlSerializer {
  private XmlSerializer() { }

  public static Element serialize(Object state) { return com.intellij.util.xmlb.XmlSerializer.serialize(state); }
}
