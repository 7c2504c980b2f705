package com.intellij.javaee.ui.packaging;

import com.intellij.javaee.application.facet.JavaeeApplicationFacet;

/** The JavaEE Application: Archive artifact type. */
public final class EarArtifactType extends JavaeeArtifactTypeBase {
  private static final EarArtifactType INSTANCE = new EarArtifactType();

  private EarArtifactType() {
    // The id "ear" is also the archive extension, so artifact "app" gives "app.ear".
    super("ear", () -> "JavaEE Application: Archive", true, JavaeeApplicationFacet.ID);
  }

  public static EarArtifactType getInstance() {
    return INSTANCE;
  }
}
