package com.intellij.javaee.ui.packaging;

import com.intellij.openapi.project.Project;
import com.intellij.packaging.elements.PackagingElementType;

/** The type of the elements that stand for a Java EE facet's resources. */
public final class JavaeeFacetResourcesElementType extends PackagingElementType<JavaeeFacetResourcesPackagingElement> {
  /**
   * One shared instance; the private constructor leaves getInstance() as the only way to reach it.
   */
  private static final JavaeeFacetResourcesElementType INSTANCE = new JavaeeFacetResourcesElementType();

  private JavaeeFacetResourcesElementType() {
    // The id names this element type wherever its elements are stored, so it must stay stable.
    super("javaee-facet-resources", () -> "Java EE Facet Resources");
  }

  public static JavaeeFacetResourcesElementType getInstance() {
    return INSTANCE;
  }

  @Override
  public JavaeeFacetResourcesPackagingElement createEmpty(Project project) {
    // Each call gives a new element for the given project.
    return new JavaeeFacetResourcesPackagingElement(project);
  }
}
