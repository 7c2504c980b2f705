// Stand-in for the host platform's CommonParameterFragments: the parts of a run editor that most runs have.
package com.intellij.execution.ui;

import com.intellij.execution.CommonProgramRunConfigurationParameters;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JTextField;
import java.awt.Font;

public class CommonParameterFragments<Settings extends FragmentedSettings> {
  private final Project project;

  public CommonParameterFragments(Project project) { this.project = project; }

  /** The program arguments of a run configuration that has them. */
  public SettingsEditorFragment<Settings, JTextField> programArguments() {
    JTextField field = new JTextField();
    setMonospaced(field);
    return new SettingsEditorFragment<>("commandLineParameters", "Program arguments", null, field, 100,
                                        (settings, text) -> text.setText(settings instanceof CommonProgramRunConfigurationParameters c ? c.getProgramParameters() : ""),
                                        (settings, text) -> { if (settings instanceof CommonProgramRunConfigurationParameters c) c.setProgramParameters(text.getText()); },
                                        settings -> true);
  }

  public static void setMonospaced(JComponent component) {
    component.setFont(new Font(Font.MONOSPACED, Font.PLAIN, component.getFont() == null ? 12 : component.getFont().getSize()));
  }

  /** Where the program's input comes from: a file, when one is chosen. */
  public SettingsEditorFragment<Settings, JTextField> createRedirectFragment() {
    JTextField field = new JTextField();
    // Reset and apply do nothing here, so a chosen input file is never saved to the configuration,
    // as the platform's fragment does.
    return new SettingsEditorFragment<>("redirectInput", "Redirect input", null, field, 90, (settings, text) -> { }, (settings, text) -> { },
                                        settings -> false);
  }
}
