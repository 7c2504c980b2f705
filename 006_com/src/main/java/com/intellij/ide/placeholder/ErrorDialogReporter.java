package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.LicenseSource;
import com.intellij.ide.session.LicenseKey;

/** The licence source of an action presenter: reports errors for a licence key. */
public class ErrorDialogReporter implements LicenseSource {
  private final LicenseKey licenseKey;
  private final long key;

  public ErrorDialogReporter(LicenseKey licenseKey, long key) {
    this.licenseKey = licenseKey;
    this.key = key;
  }
}
