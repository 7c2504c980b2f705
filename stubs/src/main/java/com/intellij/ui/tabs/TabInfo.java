// Stand-in for the host platform's TabInfo: one tab: its component, text and whether it is enabled.
package com.intellij.ui.tabs;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import javax.swing.JComponent;

public final class TabInfo {
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private final JComponent component;
  private String text = "";
  private boolean enabled = true;

  public TabInfo(JComponent component) { this.component = component; }

  public JComponent getComponent() { return component; }

  public String getText() { return text; }

  /**
   * Returns nothing in this stub; the platform's setter returns the TabInfo so that calls can be
   * chained.
   */
  public void setText(String text) {
    String old = this.text;
    this.text = text;
    changes.firePropertyChange("text", old, text);
  }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) {
    boolean old = this.enabled;
    this.enabled = enabled;
    changes.firePropertyChange("enabled", old, enabled);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }

  public void removePropertyChangeListener(PropertyChangeListener listener) { changes.removePropertyChangeListener(listener); }
}
