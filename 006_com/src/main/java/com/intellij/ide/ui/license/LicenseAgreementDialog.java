package com.intellij.ide.ui.license;

/** The licence agreement dialog's layout constants. */
public class LicenseAgreementDialog {
  /** The left and right inset of the dialog's scroll pane and buttons. */
  public static int horizontalInset() {
    // Fixed, and the same for both sides, so the content stays centred.
    return 20;
  }
}
