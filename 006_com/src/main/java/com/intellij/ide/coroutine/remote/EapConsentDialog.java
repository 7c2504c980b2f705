package com.intellij.ide.coroutine.remote;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;

/** The consent dialog of an early-access version: it shows the one consent. */
public class EapConsentDialog extends DialogWrapper {
  private final long key;
  private final String versionName;
  private final Consent consent;

  public EapConsentDialog(long key, String versionName, Consent consent) {
    super(true);
    this.key = key;
    this.versionName = versionName;
    this.consent = consent;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new ConsentPrompt(key, consent);
  }
}
