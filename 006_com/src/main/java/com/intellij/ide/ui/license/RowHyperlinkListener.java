package com.intellij.ide.ui.license;

import com.intellij.ide.BrowserUtil;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens a licence row's links in the browser. */
public class RowHyperlinkListener implements HyperlinkListener {
  private final RowPanel row;

  public RowHyperlinkListener(RowPanel row) {
    this.row = row;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Hover events are ignored. A link whose URL can't be formed yields null and opens nothing.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
      BrowserUtil.browse(e.getURL());
    }
  }
}
