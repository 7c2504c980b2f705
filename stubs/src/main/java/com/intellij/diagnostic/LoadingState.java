// Stand-in for the host platform's LoadingState (called members only).
package com.intellij.diagnostic;

/** The stages of the application's start. The stand-in host has passed them all once it runs anything. */
public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return true;
  }
}
