// Stand-in for the host platform's ApplicationInfoImpl (called members only).
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

/** The product's information as loaded at start; the stand-in host's own. */
public class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoEx getShadowInstance() {
    return SHADOW;
  }
}
