package com.intellij.thymeleaf.constants;

public final class ThymeleafNamespaceConstants {
  /**
   * The namespace URI that an xmlns declaration binds for Thymeleaf attributes.
   */
  public static final String THYMELEAF_URI = "http://www.thymeleaf.org";

  /** The namespace URIs under which Thymeleaf attributes are declared. */
  public static final String[] THYMELEAF_URIS = {THYMELEAF_URI};

  private ThymeleafNamespaceConstants() {
  }
}
