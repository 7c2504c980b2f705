// Stand-in for the host platform's web core message bundle.
package com.intellij.webcore;

import com.intellij.DynamicBundle;

public final class WebCoreBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(WebCoreBundle.class, "messages.WebCoreBundle");

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
