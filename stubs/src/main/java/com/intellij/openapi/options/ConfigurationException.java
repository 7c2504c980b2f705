// Stand-in for the host platform's ConfigurationException.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) { super(message); }

  public String getMessageHtml() { return getMessage(); }

  /**
   * The title is dropped here; the platform's exception keeps it for getTitle().
   */
  public ConfigurationException(String message, String title) { super(message); }
}
