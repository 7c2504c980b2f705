// Stand-in for the host platform's SettingsEditorListener: hears of changes in a settings editor.
package com.intellij.openapi.options;

import java.util.EventListener;

public interface SettingsEditorListener<Settings> extends EventListener {
  void stateChanged(SettingsEditor<Settings> editor);
}
