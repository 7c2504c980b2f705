// Stand-in for the host platform's KeyMapBundle: messages of the keymap settings (messages/KeyMapBundle.properties).
package com.intellij.openapi.keymap;

import com.intellij.DynamicBundle;

public final class KeyMapBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(KeyMapBundle.class, "messages.KeyMapBundle");

  private KeyMapBundle() { }

  public static String message(String key, Object... params) { return BUNDLE.getMessage(key, params); }
}
