package com.intellij.javaee.ui.packaging;

import com.intellij.javaee.ejb.facet.EjbFacet;

/** The EJB Application: Exploded artifact type. */
public final class ExplodedEjbArtifactType extends JavaeeArtifactTypeBase {
  private static final ExplodedEjbArtifactType INSTANCE = new ExplodedEjbArtifactType();

  private ExplodedEjbArtifactType() {
    // Not an archive, so its root is the plain artifact root with no file name.
    super("exploded-ejb", () -> "EJB Application: Exploded", false, EjbFacet.ID);
  }

  public static ExplodedEjbArtifactType getInstance() {
    return INSTANCE;
  }
}
