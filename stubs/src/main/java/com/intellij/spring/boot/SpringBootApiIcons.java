// Stand-in for the Spring Boot plug-in's icon holder: blank placeholder icons.
package com.intellij.spring.boot;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public final class SpringBootApiIcons {
  public static final Icon SpringCloudFileSet = IconLoader.getIcon("/icons/springCloudFileSet.svg", SpringBootApiIcons.class);

  private SpringBootApiIcons() { }
}
