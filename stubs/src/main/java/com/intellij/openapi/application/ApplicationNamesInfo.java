// Stand-in for the host platform's ApplicationNamesInfo: the names of the running product.
package com.intellij.openapi.application;

public class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() { return INSTANCE; }

  /** The product's name; the stand-in host's own. */
  public String getFullProductName() { return "Stand-in Host"; }

  public String getProductName() { return getFullProductName(); }
  public String getLowercaseProductName() { return getProductName().toLowerCase(java.util.Locale.ROOT); }
}
