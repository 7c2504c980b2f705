// Stand-in for the host platform's JDOMExternalizerUtil: fields stored as <option name="…" value="…"/> children.
package com.intellij.openapi.util;

import org.jdom.Element;

public final class JDOMExternalizerUtil {
  private JDOMExternalizerUtil() { }

  /** Adds the field as an option child of the element. */
  public static void writeField(Element root, String fieldName, String value) {
    root.addContent(new Element("option").setAttribute("name", fieldName).setAttribute("value", value));
  }

  /** The value of the element's option child of this name, or null when there is none. */
  public static String readField(Element parent, String fieldName) {
    for (Object child : parent.getChildren("option")) {
      Element option = (Element)child;
      if (fieldName.equals(option.getAttributeValue("name"))) return option.getAttributeValue("value");
    }
    return null;
  }
}
