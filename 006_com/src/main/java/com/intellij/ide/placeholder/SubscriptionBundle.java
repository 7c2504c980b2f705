package com.intellij.ide.placeholder;

import com.intellij.DynamicBundle;

/** The messages of the subscription settings (messages/SubscriptionBundle.properties; the keys the code asks for are hidden). */
public class SubscriptionBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(SubscriptionBundle.class, "messages.SubscriptionBundle");

  public static String message(long key, String id, Object... params) {
    return BUNDLE.getMessage(id, params);
  }
}
