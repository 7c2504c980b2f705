package com.intellij.javaee.appServers.deployment;

import com.intellij.openapi.util.NlsSafe;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/** What is deployed: usually an artifact's output. */
public interface DeploymentSource {
  /**
   * Shown in the deployment view next to the status.
   */
  @NlsSafe String getPresentableName();

  /** The file or folder to deploy, or null when it can't be found. */
  @Nullable File getFile();
}
