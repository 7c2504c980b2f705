// Stand-in for the host platform's ContentManagerEvent: a content of a manager and its index there.
package com.intellij.ui.content;

public class ContentManagerEvent extends java.util.EventObject {
  private final Content content;
  private final int index;

  public ContentManagerEvent(Object source, Content content, int index) {
    super(source);
    this.content = content;
    this.index = index;
  }

  public Content getContent() { return content; }

  public int getIndex() { return index; }
}
