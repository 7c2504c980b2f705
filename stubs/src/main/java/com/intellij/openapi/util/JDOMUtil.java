// Stand-in for the host platform's JDOMUtil: small helpers over JDOM elements.
package com.intellij.openapi.util;

import org.jdom.Element;

public final class JDOMUtil {
  private JDOMUtil() { }

  /** True when the element has no attributes, no children and no text. */
  /** The element as XML text, without a declaration. */
  public static String write(Element element) {
    return new org.jdom.output.XMLOutputter(org.jdom.output.Format.getCompactFormat().setOmitDeclaration(true)).outputString(element);
  }

  public static boolean isEmpty(Element element) {
    return element == null
           || element.getAttributes().isEmpty() && element.getChildren().isEmpty() && element.getTextTrim().isEmpty();
  }

  /** A copy of the element; the host shares its strings, which changes nothing here. */
  public static Element internElement(Element element) {
    return (Element)element.clone();
  }
  /** Parses the XML text into its root element. */
  public static Element load(String text) throws org.jdom.JDOMException, java.io.IOException {
    return new org.jdom.input.SAXBuilder().build(new java.io.StringReader(text)).getRootElement();
  }
}
