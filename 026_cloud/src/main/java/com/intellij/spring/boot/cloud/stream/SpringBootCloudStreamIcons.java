package com.intellij.spring.boot.cloud.stream;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public final class SpringBootCloudStreamIcons {
  /**
   * Loaded once, when the class initialises. The path is resolved through this class.
   */
  public static final Icon SpringCloudStream = IconLoader.getIcon("/icons/springCloudStream.svg", SpringBootCloudStreamIcons.class);

  private SpringBootCloudStreamIcons() {
  }
}
