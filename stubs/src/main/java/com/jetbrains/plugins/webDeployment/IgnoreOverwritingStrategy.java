// Stand-in for the web deployment plug-in's IgnoreOverwritingStrategy.
package com.jetbrains.plugins.webDeployment;

public enum IgnoreOverwritingStrategy {
  ASK, OVERWRITE, SKIP
}
