// Stand-in for the host platform's BrowserFamily: the kind of a web browser.
package com.intellij.ide.browsers;

public enum BrowserFamily {
  CHROME, FIREFOX, SAFARI, EXPLORER
}
