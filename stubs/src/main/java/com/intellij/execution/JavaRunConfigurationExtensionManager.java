// Stand-in for the host platform's JavaRunConfigurationExtensionManager: the run-configuration extensions of installed plug-ins; none are installed in the stand-in host.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.options.SettingsEditorGroup;
import org.jdom.Element;

public class JavaRunConfigurationExtensionManager {
  private static final JavaRunConfigurationExtensionManager INSTANCE = new JavaRunConfigurationExtensionManager();

  public static JavaRunConfigurationExtensionManager getInstance() { return INSTANCE; }

  public <T extends RunConfiguration> void appendEditors(T configuration, SettingsEditorGroup<T> group) { }

  public void readExternal(RunConfiguration configuration, Element element) { }

  public void writeExternal(RunConfiguration configuration, Element element) { }
}
