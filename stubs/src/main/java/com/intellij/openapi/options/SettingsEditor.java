// Stand-in for the host platform's SettingsEditor: an editor of some settings object, shown in a dialog.
package com.intellij.openapi.options;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;

public abstract class SettingsEditor<Settings> {
  /**
   * Nothing adds listeners in this stub, unlike the platform's addSettingsEditorListener.
   */
  private final List<SettingsEditorListener<Settings>> listeners = new CopyOnWriteArrayList<>();
  private JComponent component;

  protected abstract void resetEditorFrom(Settings s);

  protected abstract void applyEditorTo(Settings s) throws ConfigurationException;

  protected abstract JComponent createEditor();

  public final JComponent getComponent() {
    if (component == null) component = createEditor();
    return component;
  }

  public final void resetFrom(Settings s) { resetEditorFrom(s); }

  public final void applyTo(Settings s) throws ConfigurationException { applyEditorTo(s); }

  protected final void fireEditorStateChanged() {
    for (SettingsEditorListener<Settings> listener : listeners) listener.stateChanged(this);
  }
}
