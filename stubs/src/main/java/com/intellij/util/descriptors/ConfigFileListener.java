// Stand-in for the host platform's ConfigFileListener: hears that a facet's descriptors were added, removed or changed.
package com.intellij.util.descriptors;

import java.util.EventListener;

public interface ConfigFileListener extends EventListener {
  void configFileAdded(ConfigFile configFile);

  void configFileRemoved(ConfigFile configFile);

  void configFileChanged(ConfigFile configFile);
}
