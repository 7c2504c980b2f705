// Stand-in for the host platform's ApplicationManagerEx: the stand-in host runs no integration tests.
package com.intellij.openapi.application.ex;

public final class ApplicationManagerEx {
  private ApplicationManagerEx() { }

  public static boolean isInIntegrationTest() { return false; }
  /** The application with its extended API (the stand-in application is one). */
  public static ApplicationEx getApplicationEx() { return (ApplicationEx) com.intellij.openapi.application.ApplicationManager.getApplication(); }
}
