// Stand-in for the host platform's ApplicationManager: holds the application the stand-in host created.
package com.intellij.openapi.application;

public class ApplicationManager {
  protected static Application ourApplication;

  public static Application getApplication() { return ourApplication; }

  public static void setApplication(Application application) { ourApplication = application; }
}
