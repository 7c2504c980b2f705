// Stand-in for the host platform's SettingsEditorGroup: settings editors shown as named tabs.
package com.intellij.openapi.options;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class SettingsEditorGroup<T> extends SettingsEditor<T> {
  private final Map<String, SettingsEditor<T>> editors = new LinkedHashMap<>();

  public void addEditor(String name, SettingsEditor<T> editor) { editors.put(name, editor); }

  public Map<String, SettingsEditor<T>> getEditors() { return editors; }

  @Override
  protected void resetEditorFrom(T s) {
    for (SettingsEditor<T> editor : editors.values()) editor.resetFrom(s);
  }

  @Override
  protected void applyEditorTo(T s) throws ConfigurationException {
    for (SettingsEditor<T> editor : editors.values()) editor.applyTo(s);
  }

  @Override
  protected JComponent createEditor() {
    JTabbedPane tabs = new JTabbedPane();
    editors.forEach((name, editor) -> tabs.addTab(name, editor.getComponent()));
    return tabs;
  }
}
