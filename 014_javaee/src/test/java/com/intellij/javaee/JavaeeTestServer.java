package com.intellij.javaee;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServerHelper;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServerInfo;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServerPersistentData;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentProvider;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.execution.OutputProcessor;
import com.intellij.javaee.appServers.run.localRun.ExecutableObjectStartupPolicy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.javaee.oss.admin.JavaeeAdmin;
import com.intellij.javaee.oss.admin.JavaeeAdminDeployCallback;
import com.intellij.javaee.oss.admin.JavaeeAdminStartCallback;
import com.intellij.javaee.oss.server.JavaeeIntegration;
import com.intellij.javaee.oss.server.JavaeeServerInstance;
import com.intellij.javaee.oss.server.JavaeeServerModel;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.packaging.artifacts.ArtifactType;
import org.jdom.Element;
import standin.host.Main;
import standin.host.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A made-up application server for the tests: an integration, its server model, admin and deployment provider. */
public final class JavaeeTestServer {
  /**
   * The only artifact type Provider supports.
   */
  public static final ArtifactType WAR = new ArtifactType("test-war", () -> "Test war") { };
  private static Project project;

  private JavaeeTestServer() {
  }

  /** The project of the stand-in host, after the host has loaded every plugin.xml of the part (once). */
  public static synchronized Project project() {
    if (project == null) {
      // The host's output goes into a buffer nobody reads.
      PrintStream out = new PrintStream(new ByteArrayOutputStream());
      // The host gets the absolute working directory. On a non-zero exit, project stays null, so
      // the next call tries again.
      if (Main.run(new String[]{Path.of("").toAbsolutePath().toString()}, out) != 0) throw new IllegalStateException("host start failed");
      project = StandIn.project();
    }
    return project;
  }

  public static final class Integration extends JavaeeIntegration {
    @Override
    public String getPresentableName() {
      return "Test Server";
    }

    @Override
    public ApplicationServerHelper getApplicationServerHelper() {
      // The server info lists the home directory's files; home "servers/alpha" is named "Test
      // Server alpha".
      return data -> {
        File home = new File(((Data)data).home);
        return new ApplicationServerInfo(home.listFiles(), "Test Server " + home.getName());
      };
    }

    @Override
    public ApplicationServerPersistentData createPersistentData() {
      // Home stays null until readExternal sets it.
      return new Data(null);
    }
  }

  public static final class Data implements ApplicationServerPersistentData {
    public String home;

    public Data(String home) {
      this.home = home;
    }

    @Override
    public void readExternal(Element element) {
      // Home is kept in the "home" attribute.
      home = element.getAttributeValue("home");
    }

    @Override
    public void writeExternal(Element element) {
      element.setAttribute("home", home);
    }
  }

  public static final class Model extends JavaeeServerModel {
    /**
     * Tests change port to move the admin and local ports; getDefaultPort stays 8080.
     */
    public int port = 8080;
    private final String home = "/opt/test-server";
    public final Admin admin = new Admin();
    public final Provider provider = new Provider();

    @Override
    public int getServerPort() {
      return port;
    }

    @Override
    public int getDefaultPort() {
      return 8080;
    }

    @Override
    public int getLocalPort() {
      return port;
    }

    @Override
    public String getDefaultUrlForBrowser() {
      return "http://localhost:8080/";
    }

    @Override
    public SettingsEditor<CommonStrategy> getEditor() {
      // No settings editor for this server.
      return null;
    }

    @Override
    public OutputProcessor createOutputProcessor(ProcessHandler handler, J2EEServerInstance serverInstance) {
      return new OutputProcessor(handler, serverInstance);
    }

    @Override
    public void checkConfiguration() {
    }

    @Override
    protected JavaeeAdmin createServerAdmin(JavaeeServerInstance serverInstance) {
      // Always the same admin, so a test can read what it recorded.
      return admin;
    }

    @Override
    public DeploymentProvider getDeploymentProvider() {
      return provider;
    }

    @Override
    public List<Pair<String, String>> getExternalizationMacros() {
      // The macro HOME maps to the fixed home path.
      return List.of(Pair.create("HOME", home));
    }
  }

  /** Answers with the statuses the test sets; remembers where it was asked to connect and what it deployed. */
  public static final class Admin extends JavaeeAdmin {
    public String startedOn;
    public final Map<DeploymentModel, DeploymentStatus> statuses = new HashMap<>();

    @Override
    public void start(String host, int port, String username, String password, JavaeeAdminStartCallback callback) {
      // Recorded as "host:port", e.g. "localhost:9090".
      startedOn = host + ":" + port;
    }

    @Override
    public boolean doConnect() {
      // Always connects.
      return true;
    }

    @Override
    public void startDeploy(DeploymentModel deployment, File source, JavaeeAdminDeployCallback callback) {
      statuses.put(deployment, DeploymentStatus.DEPLOYED);
      callback.setDeploymentStatus(deployment, DeploymentStatus.DEPLOYED);
    }

    @Override
    public void startUndeploy(DeploymentModel deployment, File source, JavaeeAdminDeployCallback callback) {
      statuses.put(deployment, DeploymentStatus.NOT_DEPLOYED);
      callback.setDeploymentStatus(deployment, DeploymentStatus.NOT_DEPLOYED);
    }

    @Override
    public void startUpdateDeploymentStatus(DeploymentModel deployment, File source, JavaeeAdminDeployCallback callback) {
      // A deployment never deployed or set reads as NOT_DEPLOYED.
      callback.setDeploymentStatus(deployment, statuses.getOrDefault(deployment, DeploymentStatus.NOT_DEPLOYED));
    }
  }

  /** Reports the statuses the test puts in, through the project's DeploymentManagerEx; records undeploy requests. */
  public static final class Provider implements DeploymentProvider {
    public final Map<DeploymentModel, DeploymentStatus> serverSide = new HashMap<>();
    public final List<DeploymentModel> undeployed = new ArrayList<>();

    @Override
    public List<ArtifactType> getSupportedArtifactTypes() {
      return List.of(WAR);
    }

    @Override
    public void doDeploy(Project project, J2EEServerInstance instance, DeploymentModel model) {
      // Deploying marks the deployment and reports the new status at once.
      serverSide.put(model, DeploymentStatus.DEPLOYED);
      updateDeploymentStatus(instance, model);
    }

    @Override
    public void startUndeploy(J2EEServerInstance instance, DeploymentModel model) {
      // Only recorded; serverSide is left alone, so the reported status does not change.
      undeployed.add(model);
    }

    @Override
    public void updateDeploymentStatus(J2EEServerInstance instance, DeploymentModel model) {
      // The status goes to the project's DeploymentManagerEx, for the deployment's own
      // configuration and the given instance.
      DeploymentManagerEx.getInstanceEx(model.getCommonModel().getProject())
        .setDeploymentStatus(model, serverSide.getOrDefault(model, DeploymentStatus.NOT_DEPLOYED), model.getCommonModel(), instance);
    }
  }

  public static CommonStrategy configuration(Integration integration, Model model, boolean local) {
    ConfigurationFactory factory = new ConfigurationFactory() { };
    // No startup policy; the factory has no behavior of its own.
    return new CommonStrategy("Test run", integration, project(), factory, model, local, (ExecutableObjectStartupPolicy)null);
  }
}
