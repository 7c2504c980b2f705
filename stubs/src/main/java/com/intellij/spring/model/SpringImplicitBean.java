// Stand-in for the Spring plug-in's SpringImplicitBean: a bean that no configuration declares but a library implies.
package com.intellij.spring.model;

import com.intellij.openapi.module.Module;

public class SpringImplicitBean implements CommonSpringBean {
  private final String origin;
  private final String className;
  private final String beanName;

  private SpringImplicitBean(String origin, String className, String beanName) {
    this.origin = origin;
    this.className = className;
    this.beanName = beanName;
  }

  /** A bean of the given class and name; null without a module to hold it. */
  public static SpringImplicitBean create(Module module, String origin, String className, String beanName) {
    return module == null ? null : new SpringImplicitBean(origin, className, beanName);
  }
}
