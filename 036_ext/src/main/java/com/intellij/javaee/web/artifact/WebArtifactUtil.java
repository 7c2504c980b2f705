package com.intellij.javaee.web.artifact;

import com.intellij.javaee.ui.packaging.ExplodedWarArtifactType;
import com.intellij.javaee.ui.packaging.WarArtifactType;
import com.intellij.packaging.artifacts.ArtifactType;

/** The artifact types of web applications. */
public class WebArtifactUtil {
  /**
   * getInstance always returns this single instance.
   */
  private static final WebArtifactUtil INSTANCE = new WebArtifactUtil();

  public static WebArtifactUtil getInstance() {
    return INSTANCE;
  }

  /**
   * The directory form of the war, as opposed to the archive below.
   */
  public ArtifactType getExplodedWarArtifactType() {
    return ExplodedWarArtifactType.getInstance();
  }

  public ArtifactType getWarArtifactType() {
    return WarArtifactType.getInstance();
  }
}
