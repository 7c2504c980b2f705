// Stand-in for the web deployment plug-in's DeploymentMode.
package com.jetbrains.plugins.webDeployment;

public enum DeploymentMode {
  AUTO, CUSTOM
}
