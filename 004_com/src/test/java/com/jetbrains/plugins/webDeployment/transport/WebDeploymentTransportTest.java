package com.jetbrains.plugins.webDeployment.transport;

import com.intellij.javaee.transport.TransportHost;
import com.intellij.javaee.transport.TransportManager;
import com.intellij.javaee.transport.TransportTarget;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.Main;
import standin.host.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WebDeploymentTransportTest {
  @TempDir
  Path folder;

  /** The server is a mounted folder on this machine, its files in the root folder www. */
  @Test
  void filesGoToTheTargetFolderUnderTheRootOfAMountedServerAndAreDeletedFromItAgain() throws IOException {
    // Exit code 0 means the host started; its output is dropped into a buffer.
    assertEquals(0, Main.run(new String[]{Path.of("").toAbsolutePath().toString()}, new PrintStream(new ByteArrayOutputStream())));
    Project project = StandIn.project();
    Path local = Files.createDirectories(folder.resolve("local"));
    Path mounted = Files.createDirectories(folder.resolve("server"));
    Files.writeString(local.resolve("index.html"), "<html/>");
    WebServerConfig server = new WebServerConfig();
    // The temp folder's name makes each run add a server with its own name.
    server.setName("mounted " + folder.getFileName());
    server.getFileTransferConfig().setAccessType(AccessType.MOUNT);
    server.getFileTransferConfig().setMountedFolder(mounted.toString());
    server.getFileTransferConfig().setRootFolder("/www");
    GroupedServersConfigManager.getInstance(project).addServer(server);

    TransportHost host = TransportManager.getInstance().findHost(server.getId(), project);
    // Mount access is expected to give a host of the mount type.
    assertEquals(WebDeploymentTransportService.MOUNT_TYPE, host.getType());
    TransportTarget target = new TransportTarget();
    WebDeploymentTransportHostTarget hostTarget = (WebDeploymentTransportHostTarget)host.findOrCreateHostTarget(target);
    // The same target yields the same host target, so the path set next sticks.
    assertSame(hostTarget, host.findOrCreateHostTarget(target));
    // The target path goes under the root: files end up in www/site.
    hostTarget.setTargetPath("site");

    VirtualFile page = LocalFileSystem.getInstance().findFileByPath(local.resolve("index.html").toString());
    assertTrue(hostTarget.transfer(project, List.of(page)));
    assertEquals("<html/>", Files.readString(mounted.resolve("www/site/index.html")));
    // A remote copy as large as the local file and not older is up to date: the timestamp check keeps it.
    Files.writeString(mounted.resolve("www/site/index.html"), "<HTML/>");
    // "<html/>" and "<HTML/>" are both 7 characters, and the remote copy was written later, so it
    // is skipped.
    PublishConfig.getInstance(project).setPromptOnRemoteOverwrite(PublishConfig.PromptOnRemoteOverwrite.CHECK_TIMESTAMP);
    assertTrue(hostTarget.transfer(project, List.of(page)));
    assertEquals("<HTML/>", Files.readString(mounted.resolve("www/site/index.html")));
    // NEVER writes without comparing, so the local text replaces the remote copy.
    PublishConfig.getInstance(project).setPromptOnRemoteOverwrite(PublishConfig.PromptOnRemoteOverwrite.NEVER);
    assertTrue(hostTarget.transfer(project, List.of(page)));
    assertEquals("<html/>", Files.readString(mounted.resolve("www/site/index.html")));
    assertTrue(hostTarget.delete(project, List.of(page)));
    // Deleting by the local file removes its copy under www/site.
    assertFalse(Files.exists(mounted.resolve("www/site/index.html")));
  }
}
