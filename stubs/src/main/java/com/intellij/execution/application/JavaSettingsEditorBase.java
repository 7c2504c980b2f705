// Stand-in for the host platform's JavaSettingsEditorBase: the editor of a Java run configuration, made of fragments
// (the module's classpath, then what the configuration kind adds).
package com.intellij.execution.application;

import com.intellij.execution.configurations.JavaRunConfigurationBase;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.ui.CommonParameterFragments;
import com.intellij.execution.ui.ModuleClasspathCombo;
import com.intellij.execution.ui.SettingsEditorFragment;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.util.ArrayList;
import java.util.List;

public abstract class JavaSettingsEditorBase<Settings extends RunConfigurationBase<?>> extends SettingsEditor<Settings> {
  private final Project project;
  private List<SettingsEditorFragment<Settings, ?>> fragments;

  protected JavaSettingsEditorBase(Settings runConfiguration) { this.project = runConfiguration.getProject(); }

  public Project getProject() { return project; }

  /** Adds the kind's own fragments to the common ones. */
  protected abstract void customizeFragments(List<SettingsEditorFragment<Settings, ?>> fragments,
                                             SettingsEditorFragment<Settings, ModuleClasspathCombo> moduleClasspath,
                                             CommonParameterFragments<Settings> commonParameterFragments);

  /** The fragments of the editor, made once. */
  public List<SettingsEditorFragment<Settings, ?>> getFragments() {
    if (fragments == null) {
      List<SettingsEditorFragment<Settings, ?>> created = new ArrayList<>();
      ModuleClasspathCombo combo = new ModuleClasspathCombo();
      SettingsEditorFragment<Settings, ModuleClasspathCombo> moduleClasspath = new SettingsEditorFragment<>(
        "module.classpath", "Use classpath of module", "Java", combo, 10,
        (settings, box) -> {
          if (settings instanceof ApplicationConfiguration c) box.setSelectedModule(c.getConfigurationModule().getModule());
          else if (settings instanceof JavaRunConfigurationBase c) box.setSelectedModule(c.getConfigurationModule().getModule());
        },
        (settings, box) -> {
          if (settings instanceof ApplicationConfiguration c) c.setModule(box.getSelectedModule());
          else if (settings instanceof JavaRunConfigurationBase c) c.setModule(box.getSelectedModule());
        },
        settings -> true);
      created.add(moduleClasspath);
      customizeFragments(created, moduleClasspath, new CommonParameterFragments<>(project));
      fragments = created;
    }
    return fragments;
  }

  @Override
  protected void resetEditorFrom(Settings settings) {
    for (SettingsEditorFragment<Settings, ?> fragment : getFragments()) fragment.resetFrom(settings);
  }

  @Override
  protected void applyEditorTo(Settings settings) {
    for (SettingsEditorFragment<Settings, ?> fragment : getFragments()) fragment.applyTo(settings);
  }

  @Override
  protected JComponent createEditor() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    for (SettingsEditorFragment<Settings, ?> fragment : getFragments()) panel.add(fragment.component());
    return panel;
  }

  /** How the classpath is shortened when the command line gets too long for the JRE. */
  protected SettingsEditorFragment<Settings, JComboBox<String>> createShortenClasspath(ModuleClasspathCombo classpathCombo,
                                                                                   SettingsEditorFragment<Settings, ?> jreFragment,
                                                                                   boolean argFile) {
    JComboBox<String> box = new JComboBox<>(argFile ? new String[]{"none", "JAR manifest", "classpath file", "@argfiles"}
                                                    : new String[]{"none", "JAR manifest", "classpath file"});
    // This stub ignores the classpath and JRE fragments, never reads or writes the shortening
    // mode, and keeps the fragment hidden. The platform's fragment stores the mode in the
    // configuration.
    return new SettingsEditorFragment<>("shorten.command.line", "Shorten command line", "Java", box, 0, (settings, combo) -> { },
                                        (settings, combo) -> { }, settings -> false);
  }

  /** Whether the fragments show their validation errors in place; not by default. */
  public boolean isInplaceValidationSupported() { return false; }
}
