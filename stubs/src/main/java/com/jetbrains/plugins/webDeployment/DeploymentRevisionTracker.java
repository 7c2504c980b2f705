// Stand-in for the web deployment plug-in's DeploymentRevisionTracker.
package com.jetbrains.plugins.webDeployment;

public interface DeploymentRevisionTracker {
  DeploymentRevisionTracker DEAF = new DeploymentRevisionTracker() { };
}
