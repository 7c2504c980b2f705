package com.intellij.javaee.appServers.run.configuration;

import com.intellij.packaging.artifacts.Artifact;

import java.util.List;

/** A server model that deploys its artifacts only when the server starts, so it names them itself. */
public interface DeploysArtifactsOnStartupOnly {
  /**
   * Read when the server starts; later changes reach the server only on its next start.
   */
  List<Artifact> getArtifactsToDeploy();
}
