package com.intellij.ide.coroutine.remote;

import com.intellij.ide.gdpr.Consent;
import javax.swing.JPanel;

/** Shows one consent of a consent panel. */
public class ConsentPrompt extends JPanel {
  private final long key;
  private final Consent consent;

  /**
   * Stores the key and consent as given, without copying.
   */
  public ConsentPrompt(long key, Consent consent) {
    this.key = key;
    this.consent = consent;
  }
}
