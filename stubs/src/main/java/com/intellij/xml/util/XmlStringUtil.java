// Stand-in for the host platform's XmlStringUtil.
package com.intellij.xml.util;

public final class XmlStringUtil {
  private XmlStringUtil() { }

  /** The text with the characters that are markup in HTML escaped. */
  public static String convertToHtmlContent(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
