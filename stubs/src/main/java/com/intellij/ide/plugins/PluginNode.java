// Stand-in for the host platform's PluginNode: a plug-in offered by a plug-in repository, with its archive.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.nio.file.Path;

public class PluginNode {
  private final PluginId myPluginId;
  private final Path myArchive;

  public PluginNode(PluginId pluginId, Path archive) {
    myPluginId = pluginId;
    myArchive = archive;
  }

  public PluginId getPluginId() { return myPluginId; }

  public Path getArchive() { return myArchive; }
}
