// Stand-in for the host platform's JavaRunConfigurationBase: a run configuration of Java code in a module, with the
// module, the JRE and the VM options of the run.
package com.intellij.execution.configurations;

import com.intellij.execution.CommonJavaRunConfigurationParameters;
import com.intellij.execution.ShortenCommandLine;
import com.intellij.execution.application.JvmMainMethodRunConfigurationOptions;
import com.intellij.openapi.module.Module;

public abstract class JavaRunConfigurationBase extends RunConfigurationBase<Object> implements CommonJavaRunConfigurationParameters {
  private final JavaRunConfigurationModule configurationModule;
  private final JvmMainMethodRunConfigurationOptions options;

  protected JavaRunConfigurationBase(String name, JavaRunConfigurationModule configurationModule, ConfigurationFactory factory) {
    super(configurationModule.getProject(), factory, name);
    this.configurationModule = configurationModule;
    this.options = createOptions(factory, JvmMainMethodRunConfigurationOptions.class, JvmMainMethodRunConfigurationOptions::new);
  }

  /** The stored options, of the class that the factory names. */
  public JvmMainMethodRunConfigurationOptions getOptions() { return options; }

  public JavaRunConfigurationModule getConfigurationModule() { return configurationModule; }

  public void setModule(Module module) {
    configurationModule.setModule(module);
    options.setModuleName(module == null ? null : module.getName());
  }

  public String getVMParameters() { return options.getVmParameters(); }

  public void setVMParameters(String value) { options.setVmParameters(value); }

  public String getAlternativeJrePath() { return options.getAlternativeJrePath(); }

  public void setAlternativeJrePath(String path) { options.setAlternativeJrePath(path); }

  public boolean isAlternativeJrePathEnabled() { return options.isAlternativeJrePathEnabled(); }

  public void setAlternativeJrePathEnabled(boolean enabled) { options.setAlternativeJrePathEnabled(enabled); }

  public java.util.Map<String, String> getEnvs() { return options.getEnvs(); }

  public void setEnvs(java.util.Map<String, String> envs) { options.setEnvs(new java.util.LinkedHashMap<>(envs)); }

  public boolean isPassParentEnvs() { return options.isPassParentEnv(); }

  public void setPassParentEnvs(boolean passParentEnvs) { options.setPassParentEnv(passParentEnvs); }

  public abstract String getProgramParameters();

  public abstract void setProgramParameters(String value);

  public abstract String getWorkingDirectory();

  public abstract void setWorkingDirectory(String value);

  public abstract ShortenCommandLine getShortenCommandLine();

  public abstract void setShortenCommandLine(ShortenCommandLine mode);

  /** The class that the configuration runs; null when it runs none yet. */
  public String getRunClass() { return null; }

  /** The name the configuration would have by what it runs; null when it runs nothing yet. */
  public String suggestedName() { return null; }

  /** Names the configuration by what it runs. */
  public void setGeneratedName() {
    String name = suggestedName();
    if (name != null) setName(name);
  }
}
