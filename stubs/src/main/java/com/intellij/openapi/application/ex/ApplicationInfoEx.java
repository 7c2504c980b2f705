// Stand-in for the host platform's ApplicationInfoEx (called members only).
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

/** The product's information with its extended API. The stand-in product offers no subscription form and no tips. */
public abstract class ApplicationInfoEx extends ApplicationInfo {
  /** Whether this is an early-access build: the stand-in host is a release. */
  public boolean isEAP() { return false; }

  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return false;
  }
}
