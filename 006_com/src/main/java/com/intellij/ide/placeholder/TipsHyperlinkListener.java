package com.intellij.ide.placeholder;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Shows or hides a subscription page's tip details when their link is clicked. */
public class TipsHyperlinkListener implements HyperlinkListener {
  private final SubscriptionSettingsPanel panel;
  private final AtomicBoolean detailsVisible;
  private final JComponent details;

  public TipsHyperlinkListener(SubscriptionSettingsPanel panel, AtomicBoolean detailsVisible, JComponent details) {
    this.panel = panel;
    this.detailsVisible = detailsVisible;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      detailsVisible.set(!detailsVisible.get());
      details.setVisible(detailsVisible.get());
    }
  }
}
