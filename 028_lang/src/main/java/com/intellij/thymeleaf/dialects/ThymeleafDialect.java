package com.intellij.thymeleaf.dialects;

import java.util.Collection;

/**
 * A Thymeleaf dialect: a set of attributes declared under its namespaces.
 */
public interface ThymeleafDialect {
  /**
   * The namespace URIs under which this dialect's attributes are declared.
   */
  Collection<String> getNamespaces();
}
