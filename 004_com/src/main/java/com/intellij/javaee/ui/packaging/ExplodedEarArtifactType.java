package com.intellij.javaee.ui.packaging;

import com.intellij.javaee.application.facet.JavaeeApplicationFacet;

/** The JavaEE Application: Exploded artifact type. */
public final class ExplodedEarArtifactType extends JavaeeArtifactTypeBase {
  private static final ExplodedEarArtifactType INSTANCE = new ExplodedEarArtifactType();

  private ExplodedEarArtifactType() {
    // Not an archive, so its root is the plain artifact root and the id never becomes an
    // extension.
    super("exploded-ear", () -> "JavaEE Application: Exploded", false, JavaeeApplicationFacet.ID);
  }

  public static ExplodedEarArtifactType getInstance() {
    return INSTANCE;
  }
}
