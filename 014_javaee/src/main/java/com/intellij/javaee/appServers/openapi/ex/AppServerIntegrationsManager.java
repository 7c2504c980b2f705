package com.intellij.javaee.appServers.openapi.ex;

import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The installed application-server integrations: the extensions of {@code com.intellij.javaee.appServerIntegration}. */
public class AppServerIntegrationsManager {
  public static final ExtensionPointName<AppServerIntegration> EP_NAME = new ExtensionPointName<>("com.intellij.javaee.appServerIntegration");

  public static AppServerIntegrationsManager getInstance() {
    // One application-wide service shared by all projects.
    return ApplicationManager.getApplication().getService(AppServerIntegrationsManager.class);
  }

  public List<AppServerIntegration> getAllIntegrations() {
    return EP_NAME.getExtensionList();
  }

  /** The integration whose class has this name, or null. */
  public @Nullable AppServerIntegration findIntegration(String className) {
    // A linear scan in extension order where the first class-name match wins; a null name matches
    // nothing.
    for (AppServerIntegration integration : getAllIntegrations()) {
      if (integration.getClass().getName().equals(className)) return integration;
    }
    return null;
  }
}
