package com.intellij.thymeleaf.dialects;

import com.intellij.openapi.project.Project;
import com.intellij.thymeleaf.constants.ThymeleafNamespaceConstants;

import java.util.List;
import java.util.Set;

/**
 * The dialects known in a project. The standard dialect is always there; its namespaces are implicit.
 */
public final class ThymeleafDialects {
  /**
   * Set.of makes it immutable and throws if THYMELEAF_URIS holds a null or a duplicate.
   */
  private static final Set<String> IMPLICIT_NAMESPACES = Set.of(ThymeleafNamespaceConstants.THYMELEAF_URIS);
  private static final ThymeleafDialect STANDARD = () -> IMPLICIT_NAMESPACES;

  private ThymeleafDialects() {
  }

  public static List<ThymeleafDialect> getDialects(Project project) {
    // Always the standard dialect alone; the project is not consulted.
    return List.of(STANDARD);
  }

  public static Set<String> getImplicitNamespaces() {
    return IMPLICIT_NAMESPACES;
  }
}
