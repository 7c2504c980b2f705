// Stand-in for the host platform's ApplicationInfo: the stand-in host's build, from the system property standin.host.build.
package com.intellij.openapi.application;

import com.intellij.openapi.util.BuildNumber;

public class ApplicationInfo {
  private static final ApplicationInfo INSTANCE = new ApplicationInfo();

  public static ApplicationInfo getInstance() { return INSTANCE; }

  public BuildNumber getBuild() { return BuildNumber.fromString(System.getProperty("standin.host.build", "SI-1.0")); }

  /** The version of the build, such as 1.0. */
  public String getFullVersion() {
    String build = getBuild().asString();
    return build.substring(build.indexOf('-') + 1);
  }
}
