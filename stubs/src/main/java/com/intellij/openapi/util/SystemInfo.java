// Stand-in for the host platform's SystemInfo: the operating system the IDE runs on, as SystemInfoRt tells it.
package com.intellij.openapi.util;

public class SystemInfo {
  public static final String OS_NAME = SystemInfoRt.OS_NAME;

  public static final boolean isWindows = SystemInfoRt.isWindows;

  public static final boolean isMac = SystemInfoRt.isMac;

  public static final boolean isLinux = SystemInfoRt.isLinux;

  public static final boolean isFileSystemCaseSensitive = !isWindows && !isMac;
}
