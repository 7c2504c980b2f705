// Stand-in for the host platform's OnboardingBackgroundImageProvider (called members only).
package com.intellij.openapi.ui;

public class OnboardingBackgroundImageProvider {
}
