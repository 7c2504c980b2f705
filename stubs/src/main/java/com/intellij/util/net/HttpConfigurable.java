// Stand-in for the host platform's HttpConfigurable (called members only).
package com.intellij.util.net;

import javax.swing.JComponent;

/** The proxy settings. The stand-in host has no settings dialog for them: editing changes nothing. */
public class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
