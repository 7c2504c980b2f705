package com.intellij.javaee.appServers.integration.impl;

import com.intellij.framework.FrameworkType;
import com.intellij.javaee.JavaeeTestServer;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.openapi.ex.AppServerIntegrationsManager;
import com.intellij.javaee.appServers.serverInstances.ApplicationServersManager;
import com.intellij.javaee.appServers.serverInstances.ApplicationServersManagerListener;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.Library;
import org.jdom.Element;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.Extensions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class ApplicationServersManagerImplTest {
  /**
   * One shared instance, so the assertSame on a server read back from stored state can check that
   * loading links to this very object.
   */
  private static final JavaeeTestServer.Integration INTEGRATION = new JavaeeTestServer.Integration();
  private static final FrameworkType WEB = new FrameworkType("test-web") {
    @Override
    public String getPresentableName() {
      return "Web";
    }
  };

  @TempDir
  Path home;

  @BeforeAll
  static void startHost() {
    JavaeeTestServer.project();
    // Registered once for the whole class, so createServer and loadState can find the integration
    // and the framework type in every test.
    Extensions.get(AppServerIntegrationsManager.EP_NAME.getName()).add(INTEGRATION);
    Extensions.get("com.intellij.framework.type").add(WEB);
  }

  @Test
  void aNewServerTakesItsIntegrationsNameAndJarsAndFoldersAndComesBackFromItsStoredState() throws IOException {
    // api.jar and the classes folder become library roots, while readme.txt is neither a jar nor a
    // folder and is left out; the roots check expects exactly the first two.
    Files.createFile(home.resolve("api.jar"));
    Files.createDirectories(home.resolve("classes"));
    Files.createFile(home.resolve("readme.txt"));
    ApplicationServersManagerImpl manager = (ApplicationServersManagerImpl)ApplicationServersManager.getInstance();

    ApplicationServer first = manager.createServer(INTEGRATION, new JavaeeTestServer.Data(home.toString()));
    ApplicationServer second = manager.createServer(INTEGRATION, new JavaeeTestServer.Data(home.toString()));
    assertEquals("Test Server " + home.getFileName(), first.getName());
    // Two servers on the same home still get different names.
    assertNotEquals(first.getName(), second.getName());
    String[] roots = first.getLibrary().getUrls(OrderRootType.CLASSES);
    Arrays.sort(roots);
    String path = home.toAbsolutePath().toString().replace(File.separatorChar, '/');
    assertEquals(List.of("file://" + path + "/classes", "jar://" + path + "/api.jar!/"), List.of(roots));
    List<ApplicationServer> ofIntegration = ((ApplicationServersManager)manager).getApplicationServers(INTEGRATION);
    // The manager is shared, so the list may hold servers from other tests; only the newer server
    // directly followed by the older is checked.
    assertEquals(List.of(second, first), ofIntegration.subList(ofIntegration.indexOf(second), ofIntegration.indexOf(second) + 2));

    ApplicationServersManager.ApplicationServersManagerModifiableModel model = manager.createModifiableModel();
    Library web = model.addFrameworkLibrary(first, WEB, List.of(home.resolve("api.jar").toFile()));
    // A second framework library with no files for the same server gives null.
    assertNull(model.addFrameworkLibrary(first, WEB, List.of()));
    model.commit();
    assertEquals(first.getName() + " - Web", web.getName());

    // A fresh manager, not the shared instance, so the server is rebuilt from the stored element
    // alone.
    ApplicationServersManagerImpl loaded = new ApplicationServersManagerImpl();
    loaded.loadState(manager.getState());
    ApplicationServer restored = loaded.findByName(first.getName(), INTEGRATION);
    assertSame(INTEGRATION, restored.getSourceIntegration());
    assertEquals(home.toString(), ((JavaeeTestServer.Data)restored.getPersistentData()).home);
    assertEquals(2, restored.getLibrary().getUrls(OrderRootType.CLASSES).length);
    assertEquals(first.getName() + " - Web", restored.getFrameworkLibrary(WEB).getName());
  }

  @Test
  void aStoredServerOfAnIntegrationThatIsNotInstalledIsNotLoadedButWrittenBackAsItWas() {
    Element state = new Element("state");
    // The named integration is not installed, so this entry cannot become a server.
    state.addContent(new Element("ServerDK").setAttribute("NAME", "Gone").setAttribute("INTEGRATION", "com.example.MissingIntegration"));
    state.addContent(new Element("LibraryTable").addContent(new Element("library").setAttribute("name", "Gone")));

    ApplicationServersManagerImpl manager = new ApplicationServersManagerImpl();
    manager.loadState(state);

    assertNull(manager.findByName("Gone"));
    Element written = manager.getState();
    Element kept = null;
    // The unloaded entry is still written out, with its INTEGRATION attribute as it was read.
    for (Object child : written.getChildren("ServerDK")) {
      if ("Gone".equals(((Element)child).getAttributeValue("NAME"))) kept = (Element)child;
    }
    assertEquals("com.example.MissingIntegration", kept.getAttributeValue("INTEGRATION"));
  }

  @Test
  void theListenersHearOfAServerAddedAndOfItsRemoval() {
    // Runs only the manager's own PostStartup activity among those registered, on the test
    // project.
    for (Object activity : Extensions.get("com.intellij.postStartupActivity")) {
      if (activity instanceof ApplicationServersManagerImpl.PostStartup) ((StartupActivity)activity).runActivity(JavaeeTestServer.project());
    }
    ApplicationServersManagerImpl manager = (ApplicationServersManagerImpl)ApplicationServersManager.getInstance();
    List<String> heard = new ArrayList<>();
    manager.addServersListener(new ApplicationServersManagerListener() {
      @Override
      public void serverAdded(ApplicationServer server) { heard.add("added " + server.getName()); }

      @Override
      public void serverRemoved(ApplicationServer server) { heard.add("removed " + server.getName()); }
    });

    ApplicationServer server = manager.createServer(INTEGRATION, new JavaeeTestServer.Data(home.toString()));
    ApplicationServersManager.ApplicationServersManagerModifiableModel model = manager.createModifiableModel();
    model.deleteApplicationServer(server);
    model.commit();

    // Exactly one event for each change, the addition first.
    assertEquals(List.of("added " + server.getName(), "removed " + server.getName()), heard);
    assertNull(manager.findByName(server.getName()));
  }
}
