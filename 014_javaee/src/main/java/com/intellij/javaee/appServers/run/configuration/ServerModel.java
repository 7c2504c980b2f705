package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.deployment.DeploymentProvider;
import com.intellij.javaee.appServers.run.execution.OutputProcessor;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.JDOMExternalizable;
import com.intellij.openapi.util.Pair;
import com.intellij.task.ProjectTask;

import java.util.Collections;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.Nullable;

/** The server-specific part of an application-server run configuration; a server integration implements it. */
public interface ServerModel extends Cloneable {
  void setCommonModel(CommonModel commonModel);

  int getDefaultPort();

  int getLocalPort();

  String getDefaultUrlForBrowser();

  SettingsEditor<CommonStrategy> getEditor();

  J2EEServerInstance createServerInstance() throws ExecutionException;

  OutputProcessor createOutputProcessor(ProcessHandler handler, J2EEServerInstance serverInstance);

  void checkConfiguration() throws RuntimeConfigurationException;

  /**
   * Declared public, so that code outside an implementation can copy a model; Object.clone itself
   * is protected.
   */
  Object clone() throws CloneNotSupportedException;

  /**
   * Null by default; callers must handle a model that has no deployment provider.
   */
  default @Nullable DeploymentProvider getDeploymentProvider() {
    return null;
  }

  /** Pairs of (key, path) whose paths are stored as %IDEA_RUN:key% macros. */
  default List<Pair<String, String>> getExternalizationMacros() {
    return Collections.emptyList();
  }

  /** Host and port pairs that must be free before a local server starts. */
  default List<Pair<String, Integer>> getAddressesToCheck() {
    return Collections.emptyList();
  }

  /**
   * Returns the base task unchanged unless a model adds compile steps of its own.
   */
  default ProjectTask getCompileTask(Project project, ProjectTask baseTask) {
    return baseTask;
  }

  /**
   * True by default, so a model has to override this to run without a chosen application server.
   */
  default boolean isApplicationServerNeeded() {
    return true;
  }

  default void setTemplate(boolean template) {
  }

  default void onNewConfigurationCreated() {
  }

  default void onConfigurationCopied() {
  }

  /**
   * False by default, so no migration runs for models that do not override it.
   */
  default boolean needsToBeMigrated() {
    return false;
  }

  default void writePersistent(Element element) {
    // Only models that implement JDOMExternalizable store anything; all others write nothing by
    // default.
    if (this instanceof JDOMExternalizable) ((JDOMExternalizable)this).writeExternal(element);
  }

  default void readPersistent(Element element) {
    if (this instanceof JDOMExternalizable) {
      try {
        ((JDOMExternalizable)this).readExternal(element);
      }
      catch (InvalidDataException e) {
        // Bad stored data becomes an unchecked IllegalStateException, so callers of readPersistent
        // have no checked exception to handle.
        throw new IllegalStateException(e);
      }
    }
  }
}
