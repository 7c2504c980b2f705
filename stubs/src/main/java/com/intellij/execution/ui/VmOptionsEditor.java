// Stand-in for the host platform's VmOptionsEditor: the editor of a run's VM options; its document holds the run
// configuration it edits under SETTINGS_KEY.
package com.intellij.execution.ui;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.util.Key;

public final class VmOptionsEditor {
  public static final Key<RunConfiguration> SETTINGS_KEY = Key.create("VmOptionsEditor.settings");

  private VmOptionsEditor() { }
}
