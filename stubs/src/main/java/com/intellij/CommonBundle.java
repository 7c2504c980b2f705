// Stand-in for the host platform's CommonBundle: messages common to every dialog.
package com.intellij;

public final class CommonBundle {
  private CommonBundle() { }

  public static String getErrorTitle() { return "Error"; }

  public static String getCancelButtonText() { return "Cancel"; }

  /** The message under the key in the messages/CommonBundle resource; the key itself when there is none. */
  public static String message(String key, Object... params) {
    try {
      return java.text.MessageFormat.format(java.util.ResourceBundle.getBundle("messages.CommonBundle").getString(key), params);
    }
    catch (java.util.MissingResourceException e) {
      return key;
    }
  }
}
