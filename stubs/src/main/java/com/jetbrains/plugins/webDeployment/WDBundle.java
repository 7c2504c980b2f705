// Stand-in for the web deployment plug-in's message bundle.
package com.jetbrains.plugins.webDeployment;

import com.intellij.DynamicBundle;

public final class WDBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(WDBundle.class, "messages.WDBundle");

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
