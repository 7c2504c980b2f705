// Stand-in for the host platform's RemoteSdkProperties.
package com.intellij.remote;

public interface RemoteSdkProperties {
  String getInterpreterPath();

  String getHelpersPath();

  void setHelpersPath(String helpersPath);

  String getDefaultHelpersName();

  boolean isHelpersVersionChecked();

  void setHelpersVersionChecked(boolean helpersVersionChecked);
}
