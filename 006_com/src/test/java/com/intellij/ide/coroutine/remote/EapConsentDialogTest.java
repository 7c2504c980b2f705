package com.intellij.ide.coroutine.remote;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.intellij.ide.gdpr.Consent;
import org.junit.jupiter.api.Test;

class EapConsentDialogTest {

  @Test
  void aNewDialogHasItsConsentAsItsContent() {
    assertInstanceOf(ConsentPrompt.class, new EapConsentDialog(0L, "2026.1 EAP", new Consent()).getContentPanel());
  }
}
