package com.intellij.javaee.starter;

import org.junit.jupiter.api.Test;
import standin.host.LicenceRefusal;

import static org.junit.jupiter.api.Assertions.assertThrows;

class JavaeeModuleBuilderTest {
  /** The Jakarta EE wizard checks the edition first; the host's check refuses, so the wizard (and its catalogue) is not offered. */
  @Test
  void theWizardIsRefusedByTheEditionCheck() {
    // The refusal comes from the constructor itself, so no builder is ever made.
    assertThrows(LicenceRefusal.class, JavaeeModuleBuilder::new);
  }
}
