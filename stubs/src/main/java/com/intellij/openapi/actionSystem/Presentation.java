// Stand-in for the host platform's Presentation: text, description, icon and the enabled/visible state of an action.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.Icon;
import java.util.function.Supplier;

public final class Presentation {
  /** A text that is none. */
  public static final Supplier<String> NULL_STRING = () -> null;
  private String text;
  private String description;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;
  private final UserDataHolderBase clientProperties = new UserDataHolderBase();
  private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);

  public static final String PROP_TEXT = "text";
  public static final String PROP_DESCRIPTION = "description";
  public static final String PROP_ICON = "icon";

  /** Hears each change of the text, description, icon and client properties (named by their key). */
  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }

  public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) { changes.removePropertyChangeListener(listener); }

  public Presentation() { }

  public Presentation(String text) { this.text = text; }

  public String getText() { return text; }

  /**
   * Kept as given; the platform strips the mnemonic marker.
   */
  public void setText(String text) { String old = this.text; this.text = text; changes.firePropertyChange(PROP_TEXT, old, text); }

  /**
   * Read once, firing nothing; the platform keeps the supplier and fires.
   */
  public void setText(Supplier<String> text) { this.text = text == null ? null : text.get(); }

  public String getDescription() { return description; }

  public void setDescription(String description) { String old = this.description; this.description = description; changes.firePropertyChange(PROP_DESCRIPTION, old, description); }

  public void setDescription(Supplier<String> description) { this.description = description == null ? null : description.get(); }

  public Icon getIcon() { return icon; }

  public void setIcon(Icon icon) { Icon old = this.icon; this.icon = icon; changes.firePropertyChange(PROP_ICON, old, icon); }

  private Icon selectedIcon;

  /** The icon shown while the toggle is on; null keeps the plain icon. */
  public Icon getSelectedIcon() { return selectedIcon; }

  public void setSelectedIcon(Icon icon) { selectedIcon = icon; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public boolean isVisible() { return visible; }

  public void setVisible(boolean visible) { this.visible = visible; }

  public boolean isEnabledAndVisible() { return enabled && visible; }

  public void setEnabledAndVisible(boolean enabled) { this.enabled = enabled; this.visible = enabled; }

  public <T> T getClientProperty(Key<T> key) { return clientProperties.getUserData(key); }

  public <T> void putClientProperty(Key<T> key, T value) {
    T old = clientProperties.getUserData(key);
    clientProperties.putUserData(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }

  /**
   * Drops the selected icon, which the platform's clone keeps.
   */
  public Presentation clone() {
    Presentation copy = new Presentation(text);
    copy.description = description;
    copy.icon = icon;
    copy.enabled = enabled;
    copy.visible = visible;
    return copy;
  }
}
