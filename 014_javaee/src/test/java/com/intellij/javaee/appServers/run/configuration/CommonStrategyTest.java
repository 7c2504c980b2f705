package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.javaee.JavaeeTestServer;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.util.Key;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.artifacts.ArtifactManager;
import com.intellij.packaging.elements.CompositePackagingElement;
import org.jdom.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommonStrategyTest {
  private static int ourArtifactCount;

  private static Artifact war() {
    String name = "shop-" + ourArtifactCount++;
    CompositePackagingElement<Object> root = new CompositePackagingElement<>(null) {
      @Override
      public String getName() {
        return name + ".war";
      }

      @Override
      public Object getState() {
        return null;
      }

      @Override
      public void loadState(Object state) {
      }
    };
    return ArtifactManager.getInstance(JavaeeTestServer.project()).addArtifact(name, JavaeeTestServer.WAR, root);
  }

  private static CommonStrategy configuration(JavaeeTestServer.Model model, boolean local) {
    return JavaeeTestServer.configuration(new JavaeeTestServer.Integration(), model, local);
  }

  @Test
  void aCopyReadsBackSettingsServerNameJreAndArtifactsAndServerPathsAreStoredAsMacros() {
    CommonStrategy configuration = configuration(new JavaeeTestServer.Model(), true);
    Artifact war = war();
    ((DeploymentSettingsImpl)configuration.getDeploymentSettings()).addArtifact(war);
    configuration.setApplicationServerName("Missing server");
    configuration.getSettingsBean().WORKING_DIRECTORY = "/opt/test-server/work";
    configuration.setAlternativeJreEnabled(true);
    configuration.setAlternativeJrePath("/opt/jdk");

    Element element = new Element("configuration");
    configuration.writeExternal(element);
    Element workingDirectory = null;
    for (Object child : element.getChildren("option")) {
      if ("WORKING_DIRECTORY".equals(((Element)child).getAttributeValue("name"))) workingDirectory = (Element)child;
    }
    assertEquals("%IDEA_RUN:HOME%/work", workingDirectory.getAttributeValue("value"));

    CommonStrategy copy = configuration.clone();
    assertNotSame(configuration.getServerModel(), copy.getServerModel());
    assertEquals("/opt/test-server/work", copy.getWorkingDirectory());
    assertEquals("Missing server", copy.getApplicationServerName());
    assertEquals(List.of(war), copy.getDeployedArtifacts());
    assertTrue(copy.isAlternativeJreEnabled());
    assertEquals("/opt/jdk", copy.getAlternativeJrePath());
  }

  @Test
  void theCheckNamesAMissingOrUnknownServer() {
    CommonStrategy configuration = configuration(new JavaeeTestServer.Model(), true);
    assertEquals("Application server is not specified",
                 assertThrows(RuntimeConfigurationError.class, configuration::checkConfiguration).getMessage());
    configuration.setApplicationServerName("Gone");
    assertEquals("Application server 'Gone' is not configured",
                 assertThrows(RuntimeConfigurationError.class, configuration::checkConfiguration).getMessage());
  }

  @Test
  void aDeploymentFoundDeployedOnConnectIsKeptAfterDisconnectWhileLaterStatusesAreStoredAndHeard() throws Exception {
    JavaeeTestServer.Model model = new JavaeeTestServer.Model();
    CommonStrategy configuration = configuration(model, true);
    DeploymentSettingsImpl settings = (DeploymentSettingsImpl)configuration.getDeploymentSettings();
    DeploymentModel kept = settings.addArtifact(war());
    DeploymentModel fresh = settings.addArtifact(war());
    model.provider.serverSide.put(kept, DeploymentStatus.DEPLOYED);
    DeploymentManagerEx manager = DeploymentManagerEx.getInstanceEx(JavaeeTestServer.project());
    J2EEServerInstance instance = configuration.createServerInstance();
    List<DeploymentStatus> heard = new ArrayList<>();
    manager.addDeploymentListener(instance, (deployment, status, runConfiguration) -> heard.add(status));

    manager.initKeepDeployedAfterDisconnect(instance, configuration);
    assertTrue(manager.isKeepDeployedAfterDisconnect(kept, configuration));
    assertFalse(manager.isKeepDeployedAfterDisconnect(fresh, configuration));
    assertEquals(DeploymentStatus.DEPLOYED, manager.getDeploymentStatus(kept, configuration));
    assertFalse(manager.isAllModulesDeployed(configuration));
    assertEquals(List.of(DeploymentStatus.DEPLOYED, DeploymentStatus.NOT_DEPLOYED), heard);
    heard.clear();

    manager.deployModules(instance, configuration, false, null, List.of());
    assertEquals(List.of(DeploymentStatus.DEPLOYED, DeploymentStatus.DEPLOYED), heard);
    assertTrue(manager.isAllModulesDeployed(configuration));

    manager.undeployNonKeptModules(instance, configuration);
    assertEquals(List.of(fresh), model.provider.undeployed);
  }

  @Test
  void aLocalJavaServerRunShowsTheServerOutputAndStoppingTheRunEndsTheServerProcess(@TempDir Path dir) throws Exception {
    Path server = Files.writeString(dir.resolve("Server.java"), "public class Server { public static void main(String[] args) throws Exception {"
                                                                + " System.out.println(\"pid \" + ProcessHandle.current().pid()); Thread.sleep(120_000); } }");
    JavaCommandLineStartupPolicy policy = strategy -> {
      JavaParameters parameters = new JavaParameters();
      parameters.setMainClass(server.toString());
      return parameters;
    };
    CommonStrategy configuration = new CommonStrategy("Test run", new JavaeeTestServer.Integration(), JavaeeTestServer.project(),
                                                      new ConfigurationFactory() { }, new JavaeeTestServer.Model(), true, policy);
    Executor executor = DefaultRunExecutor.getRunExecutorInstance();
    ProcessHandler handler = configuration.getState(executor, new ExecutionEnvironment() { }).execute(executor, null).getProcessHandler();
    StringBuffer output = new StringBuffer();
    handler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(ProcessEvent event, Key outputType) {
        output.append(event.getText());
      }
    });
    handler.startNotify();
    for (int i = 0; i < 300 && !output.toString().matches("(?s).*pid \\d+\\R.*"); i++) Thread.sleep(100);
    String pid = output.toString().replaceAll("(?s).*pid (\\d+)\\R.*", "$1");
    ProcessHandle process = ProcessHandle.of(Long.parseLong(pid)).orElseThrow();
    handler.destroyProcess();
    process.onExit().get(20, TimeUnit.SECONDS);
    assertTrue(handler.waitFor(20_000));
  }
}
