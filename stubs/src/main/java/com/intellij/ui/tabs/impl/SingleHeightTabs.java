// Stand-in for the host platform's SingleHeightTabs: a row of tabs (a tabbed pane here) over their components.
package com.intellij.ui.tabs.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.ui.tabs.TabInfo;
import com.intellij.ui.tabs.TabsListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SingleHeightTabs extends JPanel {
  private final JTabbedPane tabbedPane = new JTabbedPane();
  private final List<TabInfo> tabs = new ArrayList<>();
  private final List<TabsListener> listeners = new CopyOnWriteArrayList<>();
  private final PropertyChangeListener tabChanged = event -> {
    int index = tabs.indexOf((TabInfo)event.getSource());
    if (index < 0) return;
    if (event.getPropertyName().equals("enabled")) tabbedPane.setEnabledAt(index, (Boolean)event.getNewValue());
    if (event.getPropertyName().equals("text")) tabbedPane.setTitleAt(index, (String)event.getNewValue());
  };
  private TabInfo selected;

  public SingleHeightTabs(Project project, Disposable parentDisposable) {
    super(new BorderLayout());
    add(tabbedPane, BorderLayout.CENTER);
    tabbedPane.addChangeListener(event -> {
      int index = tabbedPane.getSelectedIndex();
      TabInfo newSelection = index < 0 ? null : tabs.get(index);
      if (newSelection == selected) return;
      TabInfo oldSelection = selected;
      selected = newSelection;
      for (TabsListener listener : listeners) listener.selectionChanged(oldSelection, newSelection);
    });
  }

  public JComponent getComponent() { return this; }

  public TabInfo addTab(TabInfo info) {
    tabs.add(info);
    info.addPropertyChangeListener(tabChanged);
    tabbedPane.addTab(info.getText(), info.getComponent());
    tabbedPane.setEnabledAt(tabs.size() - 1, info.isEnabled());
    return info;
  }

  public void removeTab(TabInfo info) {
    int index = tabs.indexOf(info);
    if (index < 0) return;
    tabs.remove(index);
    info.removePropertyChangeListener(tabChanged);
    tabbedPane.removeTabAt(index);
  }

  public void removeAllTabs() {
    for (TabInfo info : new ArrayList<>(tabs)) removeTab(info);
  }

  public TabInfo findInfo(Component component) {
    for (TabInfo info : tabs) {
      if (info.getComponent() == component) return info;
    }
    return null;
  }

  public TabInfo getSelectedInfo() {
    int index = tabbedPane.getSelectedIndex();
    return index < 0 ? null : tabs.get(index);
  }

  public List<TabInfo> getTabs() { return List.copyOf(tabs); }

  /**
   * requestFocus is ignored in this stub; the platform also moves focus to the tab when it is
   * true.
   */
  public void select(TabInfo info, boolean requestFocus) {
    int index = tabs.indexOf(info);
    if (index >= 0) tabbedPane.setSelectedIndex(index);
  }

  public void addListener(TabsListener listener) { listeners.add(listener); }
}
