// Stand-in for the host platform's ContentManagerImpl: keeps the contents and shows the selected one in its component.
package com.intellij.ui.content.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManagerEvent;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentUI;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

public class ContentManagerImpl implements ContentManager, Disposable {
  private final List<Content> contents = new ArrayList<>();
  private final List<Object> dataProviders = new ArrayList<>();
  private final JPanel component = new JPanel(new BorderLayout());
  private Content selected;
  private final List<ContentManagerListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  @Override
  public void addContentManagerListener(ContentManagerListener listener) { listeners.add(listener); }

  public void removeContentManagerListener(ContentManagerListener listener) { listeners.remove(listener); }

  public ContentManagerImpl() {
  }

  /**
   * The UI, the closing flag and the project are ignored here, unlike the platform's
   * ContentManagerImpl.
   */
  public ContentManagerImpl(ContentUI contentUI, boolean canCloseContents, Project project) {
  }

  public List<AnAction> getAdditionalPopupActions(Content content) {
    return new ArrayList<>();
  }

  public void addDataProvider(Object provider) {
    dataProviders.add(provider);
  }

  @Override
  public JComponent getComponent() {
    return component;
  }

  @Override
  public void addContent(Content content) {
    contents.add(content);
    if (selected == null) setSelectedContent(content);
  }

  @Override
  public boolean removeContent(Content content, boolean dispose) {
    boolean removed = contents.remove(content);
    if (selected == content) setSelectedContent(contents.isEmpty() ? null : contents.get(0));
    if (removed && dispose && content.getDisposer() != null) Disposer.dispose(content.getDisposer());
    return removed;
  }

  @Override
  public void removeAllContents(boolean dispose) {
    for (Content content : getContents()) removeContent(content, dispose);
  }

  @Override
  public Content[] getContents() {
    return contents.toArray(new Content[0]);
  }

  @Override
  public void setSelectedContent(Content content) {
    Content old = selected;
    selected = content;
    if (old != null && old != content) {
      old.putUserData(Content.SELECTED_KEY, null);
      for (ContentManagerListener listener : listeners) listener.selectionChanged(new ContentManagerEvent(this, old, contents.indexOf(old)));
    }
    if (content != null && content != old) {
      content.putUserData(Content.SELECTED_KEY, true);
      for (ContentManagerListener listener : listeners) listener.selectionChanged(new ContentManagerEvent(this, content, contents.indexOf(content)));
    }
    component.removeAll();
    if (content != null && content.getComponent() != null) component.add(content.getComponent(), BorderLayout.CENTER);
  }

  @Override
  public Content getSelectedContent() {
    return selected;
  }

  @Override
  public void dispose() {
    removeAllContents(true);
  }
}
