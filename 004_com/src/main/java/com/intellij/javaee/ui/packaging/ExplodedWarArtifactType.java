package com.intellij.javaee.ui.packaging;

/** The Web Application: Exploded artifact type. */
public final class ExplodedWarArtifactType extends WebApplicationArtifactType {
  /**
   * The one shared instance; the constructor is private.
   */
  private static final ExplodedWarArtifactType INSTANCE = new ExplodedWarArtifactType();

  private ExplodedWarArtifactType() {
    super("exploded-war", () -> "Web Application: Exploded", false);
  }

  public static ExplodedWarArtifactType getInstance() {
    return INSTANCE;
  }
}
