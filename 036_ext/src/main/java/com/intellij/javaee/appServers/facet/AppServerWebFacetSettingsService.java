package com.intellij.javaee.appServers.facet;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.ModifiableArtifactModel;

import org.jetbrains.annotations.Nullable;

/**
 * Server-specific settings of web artifacts that an importer sets up after it has made them. An application server integration
 * provides it as an application service; without one it is null.
 */
public abstract class AppServerWebFacetSettingsService {
  /**
   * The service is looked up on every call and not cached here; a null result must be handled.
   */
  public static @Nullable AppServerWebFacetSettingsService getInstance() {
    return ApplicationManager.getApplication().getService(AppServerWebFacetSettingsService.class);
  }

  /** Sets up the settings of the web artifacts in the model; importerName is the importer ("Maven"). */
  public abstract void setupAdditionalSettings(Project project, String importerName, ModifiableArtifactModel artifactModel);
}
