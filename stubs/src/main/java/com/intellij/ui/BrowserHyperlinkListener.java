// Stand-in for the host platform's BrowserHyperlinkListener (called members only).
package com.intellij.ui;

import com.intellij.ide.BrowserUtil;
import javax.swing.event.HyperlinkEvent;

/** Opens a pane's links in the browser. */
public class BrowserHyperlinkListener extends HyperlinkAdapter {
  @Override
  protected void hyperlinkActivated(HyperlinkEvent e) {
    if (e.getURL() != null) BrowserUtil.browse(e.getURL());
  }
}
