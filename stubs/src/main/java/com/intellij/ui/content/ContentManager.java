// Stand-in for the host platform's ContentManager.
package com.intellij.ui.content;

public interface ContentManager extends com.intellij.openapi.Disposable {
  void addContent(Content content);

  boolean removeContent(Content content, boolean dispose);

  void removeAllContents(boolean dispose);

  Content[] getContents();

  void setSelectedContent(Content content);

  /** Tells the listener of contents added, removed and selected; the stand-in keeps it where the manager has a place for it. */
  default void addContentManagerListener(ContentManagerListener listener) { }

  default void setSelectedContent(Content content, boolean requestFocus) { setSelectedContent(content); }

  Content getSelectedContent();

  /** The component that shows the contents; null where the manager has none of its own. */
  default javax.swing.JComponent getComponent() { return null; }

  /** The content that shows the component, or null. */
  default Content getContent(javax.swing.JComponent component) {
    for (Content content : getContents()) {
      if (content.getComponent() == component) return content;
    }
    return null;
  }

  /** Adds a provider of data for the contents' components; the stand-in keeps it where the manager has a place for it. */
  default void addDataProvider(Object provider) { }

  default ContentFactory getFactory() { return ContentFactory.getInstance(); }

  /** The content at the index, or null. */
  default Content getContent(int index) {
    Content[] contents = getContents();
    return index >= 0 && index < contents.length ? contents[index] : null;
  }
}
