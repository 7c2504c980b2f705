// Stand-in for the host platform's DefaultJreSelector: the JRE a run uses when none is chosen, from the module (or the
// module of the main class).
package com.intellij.execution.ui;

import com.intellij.application.options.ModulesCombo;
import com.intellij.openapi.module.Module;

import javax.swing.JComponent;

public class DefaultJreSelector {
  private final ModulesCombo modules;
  private final JComponent classField;

  private DefaultJreSelector(ModulesCombo modules, JComponent classField) {
    this.modules = modules;
    this.classField = classField;
  }

  /**
   * The class field is only kept here. The platform's selector also looks at the module of the
   * chosen class.
   */
  public static DefaultJreSelector fromSourceRootsDependencies(ModulesCombo modules, JComponent classField) {
    return new DefaultJreSelector(modules, classField);
  }

  /** Where the default JRE comes from. */
  public String getDescriptionString() {
    Module module = modules.getSelectedModule();
    return module == null ? "project SDK" : "SDK of '" + module.getName() + "' module";
  }
}
