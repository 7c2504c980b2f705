package com.intellij.javaee.ui;

import com.intellij.javaee.appServers.appServerIntegrations.AppServerDescriptorsMetaDataProvider;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.openapi.ex.AppServerIntegrationsManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.util.descriptors.ConfigFileMetaData;
import com.intellij.util.descriptors.ConfigFileVersion;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.host.Extensions;
import standin.host.Main;
import standin.host.StandIn;
import standin.host.StandInContainer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class DescriptorDialogsTest {
  /**
   * Both descriptors list V1 then V2; V2 is the newest, the one the server dialog should pick.
   */
  private static final ConfigFileVersion V1 = new ConfigFileVersion("1.0", "v1.xml");
  private static final ConfigFileVersion V2 = new ConfigFileVersion("2.0", "v2.xml");

  @BeforeAll
  static void startHost() {
    assertEquals(0, Main.run(new String[]{Path.of("").toAbsolutePath().toString()}, new PrintStream(new ByteArrayOutputStream())));
  }

  private static ConfigFileMetaData descriptor(String name) {
    // The name serves as id, title and file stem; the output directory is META-INF.
    return new ConfigFileMetaData(name, name, name + ".xml", "META-INF", new ConfigFileVersion[]{V1, V2}, null, false, true, true);
  }

  @Test
  void theServerDialogOffersOnlyTheDescriptorsTheFilterAcceptsWithTheirNewestVersion() {
    AppServerIntegration server = new AppServerIntegration() {
      @Override
      public String getPresentableName() { return "Server"; }
    };
    // Registering the server in the extension point lets the dialog find it.
    Extensions.get(AppServerIntegrationsManager.EP_NAME.getName()).add(server);
    ConfigFileMetaData skipped = descriptor("skipped");
    ConfigFileMetaData wanted = descriptor("wanted");
    AppServerDescriptorsMetaDataProvider provider = new AppServerDescriptorsMetaDataProvider();
    // The skipped descriptor is registered first, so it is the filter, not the order, that leaves
    // wanted.
    provider.register(server, skipped);
    provider.register(server, wanted);

    // The filter compares by identity, so only the very object skipped is rejected.
    CreateAppServerDescriptorDialog dialog = new CreateAppServerDescriptorDialog(null, provider, metaData -> metaData != skipped);

    assertSame(wanted, dialog.getDescriptorMetaData());
    assertSame(V2, dialog.getVersion());
  }

  @Test
  void theDescriptorDialogStartsAtTheCurrentPathAndAnAdditionalResourceHasNoVersion() {
    Project project = StandIn.project();
    class TestModule extends StandInContainer implements Module {
      @Override
      public String getName() { return "web"; }

      @Override
      public Project getProject() { return project; }
    }
    Module module = new TestModule();

    // Given a current path, the dialog starts there, not at the first suggested path, and keeps
    // the given version.
    DeploymentDescriptorEditDialog descriptor =
      new DeploymentDescriptorEditDialog(null, module, descriptor("web"), V1, List.of("/a/web.xml"), List.of(), "/b/web.xml");
    assertEquals("/b/web.xml", descriptor.getPath());
    assertSame(V1, descriptor.getVersion());

    // With no metadata and no current path, the first suggested path is used and there is no
    // version.
    DeploymentDescriptorEditDialog resource = new DeploymentDescriptorEditDialog(null, module, null, null, List.of("/a/x.xml"), List.of(), null);
    assertEquals("/a/x.xml", resource.getPath());
    assertNull(resource.getVersion());
    assertEquals("META-INF", resource.getOutputDirectory());
  }
}
