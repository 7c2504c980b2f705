package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.configurations.ConfigurationInfoProvider;
import com.intellij.execution.configurations.ConfigurationPerRunnerSettings;

import org.jdom.Element;

/** A remote run keeps nothing per runner; the runner's own settings (such as the debug port) stay with the runner. */
public class RunnerSpecificRemoteConfigurationBit implements ConfigurationPerRunnerSettings {
  private final ConfigurationInfoProvider myProvider;

  public RunnerSpecificRemoteConfigurationBit(ConfigurationInfoProvider provider) {
    myProvider = provider;
  }

  /**
   * Gives callers the configuration and runner settings this bit was created for.
   */
  public ConfigurationInfoProvider getProvider() {
    return myProvider;
  }

  /**
   * Nothing is stored, so reading and writing both leave the element untouched.
   */
  @Override
  public void readExternal(Element element) {
  }

  @Override
  public void writeExternal(Element element) {
  }
}
