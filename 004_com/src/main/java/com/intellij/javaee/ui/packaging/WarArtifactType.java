package com.intellij.javaee.ui.packaging;

/** The Web Application: Archive artifact type. */
public final class WarArtifactType extends WebApplicationArtifactType {
  private static final WarArtifactType INSTANCE = new WarArtifactType();

  /**
   * The constructor is private, so getInstance() always hands out this one shared instance.
   */
  private WarArtifactType() {
    super("war", () -> "Web Application: Archive", true);
  }

  public static WarArtifactType getInstance() {
    return INSTANCE;
  }
}
