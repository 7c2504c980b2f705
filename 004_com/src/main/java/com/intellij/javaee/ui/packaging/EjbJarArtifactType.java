package com.intellij.javaee.ui.packaging;

import com.intellij.javaee.ejb.facet.EjbFacet;

/** The EJB Application: Archive artifact type. */
public final class EjbJarArtifactType extends JavaeeArtifactTypeBase {
  private static final EjbJarArtifactType INSTANCE = new EjbJarArtifactType();

  private EjbJarArtifactType() {
    // The id "ejb" maps to the ".jar" extension, so artifact "app" gives "app.jar".
    super("ejb", () -> "EJB Application: Archive", true, EjbFacet.ID);
  }

  public static EjbJarArtifactType getInstance() {
    return INSTANCE;
  }
}
