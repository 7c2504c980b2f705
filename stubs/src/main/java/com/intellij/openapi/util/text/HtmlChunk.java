// Stand-in for the host platform's HtmlChunk: a piece of HTML text.
package com.intellij.openapi.util.text;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HtmlChunk {
  public static Element tag(String name) { return new Element(name); }

  public static HtmlChunk text(String text) { return raw(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")); }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      public String toString() { return html; }
    };
  }

  public static class Element extends HtmlChunk {
    private final String myName;
    private final Map<String, String> myAttributes = new LinkedHashMap<>();
    private final StringBuilder myChildren = new StringBuilder();

    Element(String name) { myName = name; }

    public Element attr(String name, String value) {
      myAttributes.put(name, value);
      return this;
    }

    public Element child(HtmlChunk chunk) {
      myChildren.append(chunk);
      return this;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("<").append(myName);
      myAttributes.forEach((k, v) -> sb.append(' ').append(k).append("=\"").append(v).append('"'));
      return sb.append('>').append(myChildren).append("</").append(myName).append('>').toString();
    }
    /** This element with raw HTML text as its last child. */
    public Element addRaw(String html) { return child(raw(html)); }
}
  public static Element body() { return tag("body"); }
  public static Element html() { return tag("html"); }
  /** This chunk inside the element. */
  public Element wrapWith(Element element) { return element.child(this); }
}
