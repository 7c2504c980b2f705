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
  /** The version name shown to users: the product name and version. */
  public String getVersionName() { return ApplicationNamesInfo.getInstance().getFullProductName() + " " + getFullVersion(); }
  /** When the build was made; the stand-in host's build has no date, so the epoch. */
  public java.util.Calendar getBuildTime() {
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    calendar.setTimeInMillis(0);
    return calendar;
  }
  /** The name shown for the application: its product name and version. */
  public String getFullApplicationName() { return getVersionName(); }
}
