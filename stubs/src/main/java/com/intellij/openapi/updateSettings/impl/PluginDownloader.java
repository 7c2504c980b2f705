// Stand-in for the host platform's PluginDownloader: fetches a plug-in's archive and installs it into the plug-ins folder.
// The stand-in host loads no plug-in while it runs, so an installed plug-in waits for a restart.
package com.intellij.openapi.updateSettings.impl;

import com.intellij.ide.plugins.PluginNode;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.progress.ProgressIndicator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class PluginDownloader {
  private final PluginNode myNode;
  private Path myFile;

  private PluginDownloader(PluginNode node) { myNode = node; }

  public static PluginDownloader createDownloader(PluginNode node) { return new PluginDownloader(node); }

  /** Fetches the archive; false when there is none. */
  public boolean prepareToInstall(ProgressIndicator indicator) {
    // Nothing is downloaded in this stub; only an archive already on disk counts.
    if (!Files.isRegularFile(myNode.getArchive())) return false;
    myFile = myNode.getArchive();
    return true;
  }

  /** Puts the archive into the plug-ins folder; returns whether the plug-in is loaded without a restart, here never. */
  public boolean installDynamically(javax.swing.JComponent ownerComponent) {
    try {
      Path plugins = Files.createDirectories(Path.of(PathManager.getSystemPath()).resolveSibling("plugins"));
      Files.copy(myFile, plugins.resolve(myFile.getFileName()), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return false;
  }
}
