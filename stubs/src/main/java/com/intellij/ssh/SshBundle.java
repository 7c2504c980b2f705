// Stand-in for the SSH plug-in's message bundle.
package com.intellij.ssh;

import com.intellij.DynamicBundle;

public final class SshBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(SshBundle.class, "messages.SshBundle");

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
