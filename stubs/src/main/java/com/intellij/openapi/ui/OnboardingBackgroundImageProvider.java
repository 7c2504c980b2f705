// Stand-in for the host platform's OnboardingBackgroundImageProvider (called members only).
package com.intellij.openapi.ui;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.Image;

/** Provides the onboarding dialogs' background image. The stand-in host ships none. */
public class OnboardingBackgroundImageProvider {
  private static final OnboardingBackgroundImageProvider INSTANCE = new OnboardingBackgroundImageProvider();

  public static OnboardingBackgroundImageProvider getInstance() {
    return INSTANCE;
  }

  public Image getImage(boolean isDark) {
    return null;
  }

  public void setBackgroundImageToDialog(DialogWrapper dialog, Image image) {
  }
}
