// Stand-in for the host platform's ApplicationConfiguration: a run of a Java class's main method in a module, with VM
// and program parameters. The stand-in host launches nothing.
package com.intellij.execution.application;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

public class ApplicationConfiguration extends RunConfigurationBase<Object> implements com.intellij.execution.CommonProgramRunConfigurationParameters {
  private final ApplicationConfigurationOptions options;
  private final JavaRunConfigurationModule configurationModule;

  public ApplicationConfiguration(String name, Project project, ConfigurationFactory factory) {
    super(project, factory, name);
    options = createOptions(factory, ApplicationConfigurationOptions.class, ApplicationConfigurationOptions::new);
    configurationModule = new JavaRunConfigurationModule(project, true);
  }

  public ApplicationConfigurationOptions getOptions() { return options; }

  public String getMainClassName() { return options.getMainClassName(); }

  public void setMainClassName(String mainClassName) { options.setMainClassName(mainClassName); }

  /** The class that is run. */
  public String getRunClass() { return getMainClassName(); }

  public String getVMParameters() { return options.getVmParameters(); }

  public void setVMParameters(String parameters) { options.setVmParameters(parameters); }

  public String getProgramParameters() { return options.getProgramParameters(); }

  public void setProgramParameters(String parameters) { options.setProgramParameters(parameters); }

  public boolean isAlternativeJrePathEnabled() { return options.isAlternativeJrePathEnabled(); }

  public String getAlternativeJrePath() { return options.getAlternativeJrePath(); }

  public boolean isProvidedScopeIncluded() { return options.isIncludeProvidedScope(); }

  public void setIncludeProvidedScope(boolean value) { options.setIncludeProvidedScope(value); }

  public JavaRunConfigurationModule getConfigurationModule() { return configurationModule; }

  public void setModule(Module module) {
    configurationModule.setModule(module);
    options.setModuleName(module == null ? null : module.getName());
  }

  /** The simple name of the main class, or null when none is set. */
  public String suggestedName() {
    String className = getMainClassName();
    if (className == null || className.isEmpty()) return null;
    return className.substring(className.lastIndexOf('.') + 1);
  }

  /** Names the configuration after its main class. */
  public void setGeneratedName() {
    String name = suggestedName();
    if (name != null) setName(name);
  }

  /** Refuses a configuration without a main class, or whose main class the module does not have. */
  public void checkClass() throws RuntimeConfigurationException {
    String className = getMainClassName();
    if (className == null || className.isEmpty()) throw new RuntimeConfigurationException("No main class specified");
    if (configurationModule.findClass(className) == null) throw new RuntimeConfigurationException("Class '" + className + "' not found in module");
  }

  @Override
  public void checkConfiguration() throws RuntimeConfigurationException { checkClass(); }

  @Override
  public SettingsEditor<? extends RunConfiguration> getConfigurationEditor() { return null; }

  @Override
  public RunProfileState getState(Executor executor, ExecutionEnvironment environment) throws ExecutionException {
    throw new ExecutionException("The stand-in host runs no applications");
  }
}
