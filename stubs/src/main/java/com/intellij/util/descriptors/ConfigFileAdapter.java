// Stand-in for the host platform's ConfigFileAdapter: a descriptor listener with nothing to do by default.
package com.intellij.util.descriptors;

public abstract class ConfigFileAdapter implements ConfigFileListener {
  protected void configChanged(ConfigFile configFile) { }

  @Override
  public void configFileAdded(ConfigFile configFile) { configChanged(configFile); }

  @Override
  public void configFileRemoved(ConfigFile configFile) { configChanged(configFile); }

  @Override
  public void configFileChanged(ConfigFile configFile) { configChanged(configFile); }
}
