// Stand-in for the host platform's HtmlBuilder: appends HTML chunks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder myContent = new StringBuilder();

  public HtmlBuilder append(String text) {
    myContent.append(HtmlChunk.text(text));
    return this;
  }

  public HtmlBuilder append(HtmlChunk chunk) {
    myContent.append(chunk);
    return this;
  }

  public HtmlBuilder appendLink(String target, String text) {
    myContent.append(HtmlChunk.tag("a").attr("href", target).child(HtmlChunk.text(text)));
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) { return element.child(HtmlChunk.raw(myContent.toString())); }

  public HtmlChunk.Element wrapWithHtmlBody() { return HtmlChunk.tag("html").child(HtmlChunk.tag("body").child(HtmlChunk.raw(myContent.toString()))); }

  @Override
  public String toString() { return myContent.toString(); }
}
