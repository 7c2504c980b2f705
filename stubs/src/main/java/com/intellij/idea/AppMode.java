// Stand-in for the host platform's AppMode: how the application was started; the stand-in host is never a remote-development host.
package com.intellij.idea;

public final class AppMode {
  private AppMode() { }

  public static boolean isRemoteDevHost() { return Boolean.getBoolean("standin.host.remoteDevHost"); }
}
