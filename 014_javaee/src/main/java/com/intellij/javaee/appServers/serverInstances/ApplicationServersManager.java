package com.intellij.javaee.appServers.serverInstances;

import com.intellij.framework.FrameworkType;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServerPersistentData;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.roots.libraries.Library;

import java.io.File;
import java.util.List;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The application servers the user configured, each kept as a library of the application-server library table. */
public abstract class ApplicationServersManager {
  /**
   * Application service: one manager and one server list shared by all projects.
   */
  public static ApplicationServersManager getInstance() {
    return ApplicationManager.getApplication().getService(ApplicationServersManager.class);
  }

  public abstract List<ApplicationServer> getApplicationServers();

  public abstract List<ApplicationServer> getApplicationServers(AppServerIntegration... integrations);

  public abstract @Nullable ApplicationServer findByName(String name);

  /**
   * Unlike the one-argument form, the integration must be non-null here.
   */
  public abstract @Nullable ApplicationServer findByName(String name, @NotNull AppServerIntegration integration);

  public abstract @Nullable ApplicationServer editApplicationServers(JPanel panel, AppServerIntegration integration, ApplicationServer current);

  public abstract void addServersListener(ApplicationServersManagerListener listener);

  public abstract void removeServersListener(ApplicationServersManagerListener listener);

  /**
   * Each model must end in commit or dispose; the servers change only on commit.
   */
  public abstract ApplicationServersManagerModifiableModel createModifiableModel();

  /** Changes to the servers, applied together by commit or dropped by dispose. */
  public interface ApplicationServersManagerModifiableModel extends Disposable {
    List<ApplicationServer> getCurrentList(List<AppServerIntegration> integrations);

    ApplicationServer createNewApplicationServer(String name, File[] defaultLibraries, ApplicationServerPersistentData persistentData);

    void deleteApplicationServer(ApplicationServer applicationServer);

    /**
     * May return null, so callers must check before using the library.
     */
    @Nullable Library addFrameworkLibrary(@NotNull ApplicationServer server, @NotNull FrameworkType frameworkType, @NotNull List<File> files);

    void removeFrameworkLibrary(@NotNull ApplicationServer server, @NotNull FrameworkType frameworkType);

    void commit();

    Library getLibrary(ApplicationServer applicationServer);
  }
}
