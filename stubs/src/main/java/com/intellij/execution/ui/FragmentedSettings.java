// Stand-in for the host platform's FragmentedSettings: settings that a fragmented editor (SettingsEditorFragment parts)
// edits, such as a run configuration.
package com.intellij.execution.ui;

public interface FragmentedSettings {
}
