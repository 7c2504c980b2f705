// Stand-in for the host platform's LogConfigurationPanel: the Logs tab of a run configuration: which log files are shown.
package com.intellij.diagnostic.logging;

import com.intellij.execution.configurations.LogFileOptions;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.openapi.options.SettingsEditor;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class LogConfigurationPanel<T extends RunConfigurationBase> extends SettingsEditor<T> {
  private final DefaultListModel<String> model = new DefaultListModel<>();

  @Override
  protected void resetEditorFrom(T configuration) {
    model.clear();
    for (Object log : configuration.getLogFiles()) model.addElement(((LogFileOptions)log).getPathPattern());
  }

  /**
   * Keeps no edits; the platform saves them to the configuration.
   */
  @Override
  protected void applyEditorTo(T configuration) { }

  @Override
  protected JComponent createEditor() { return new JScrollPane(new JList<>(model)); }
}
