// Stand-in for the host platform's ConfigurationModuleSelector: the modules a run configuration may run in, offered in a
// combo box.
package com.intellij.execution.ui;

import com.intellij.application.options.ModulesCombo;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationModuleSelector {
  private final Project project;
  private final ModulesCombo modulesCombo;

  public ConfigurationModuleSelector(Project project, ModulesCombo modulesCombo) {
    this.project = project;
    this.modulesCombo = modulesCombo;
    List<Module> accepted = new ArrayList<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) if (isModuleAccepted(module)) accepted.add(module);
    modulesCombo.setModules(accepted);
  }

  /** Whether the module is offered. */
  public boolean isModuleAccepted(Module module) { return true; }

  public Module getModule() { return modulesCombo.getSelectedModule(); }

  /** The class of this name in the chosen module. */
  public PsiClass findClass(String className) {
    JavaRunConfigurationModule configurationModule = new JavaRunConfigurationModule(project, true);
    configurationModule.setModule(getModule());
    return configurationModule.findClass(className);
  }

  public Project getProject() { return project; }

  /** Selects the configuration's module. */
  public void reset(com.intellij.execution.configurations.JavaRunConfigurationBase configuration) {
    modulesCombo.setSelectedModule(configuration.getConfigurationModule().getModule());
  }

  /** Sets the selected module as the configuration's. */
  public void applyTo(com.intellij.execution.configurations.JavaRunConfigurationBase configuration) {
    configuration.setModule(getModule());
  }
}
