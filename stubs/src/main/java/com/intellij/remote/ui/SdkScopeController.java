// Stand-in for the host platform's SdkScopeController: whether an SDK is saved at project level.
package com.intellij.remote.ui;

public interface SdkScopeController {
  boolean isProjectLevelSupported();

  boolean isProjectLevel();

  void setProjectLevel(boolean projectLevel);

  void addListener(SdkScopeChangeListener listener);

  @FunctionalInterface
  interface SdkScopeChangeListener {
    void onSdkScopeChanged();
  }
}
