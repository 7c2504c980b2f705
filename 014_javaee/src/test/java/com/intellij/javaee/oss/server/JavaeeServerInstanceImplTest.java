package com.intellij.javaee.oss.server;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.JavaeeTestServer;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JavaeeServerInstanceImplTest {
  /** The server is a socket that the test opens on this machine; the configuration's host is "localhost". */
  @Test
  void aRemoteServerConnectsWhileItsPortAnswersAndNamesTheAddressWhenItDoesNot() throws Exception {
    JavaeeTestServer.Model model = new JavaeeTestServer.Model();
    CommonStrategy configuration = JavaeeTestServer.configuration(new JavaeeTestServer.Integration(), model, false);
    // Port 0 takes a free port and the backlog is 1; the socket is bound to the configuration's
    // own host.
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(configuration.getHost()))) {
      // The instance connects to whatever port the model holds.
      model.port = server.getLocalPort();
      JavaeeServerInstanceImpl instance = (JavaeeServerInstanceImpl)configuration.createServerInstance();
      instance.start(new ProcessHandler());
      assertTrue(instance.connect());
      assertTrue(instance.isConnected());
      assertEquals("localhost:" + model.port, model.admin.startedOn);
    }

    // The socket closed at the end of the try block, so nothing answers on that port and the error
    // names host:port.
    JavaeeServerInstanceImpl instance = (JavaeeServerInstanceImpl)configuration.createServerInstance();
    instance.start(new ProcessHandler());
    ExecutionException error = assertThrows(ExecutionException.class, instance::connect);
    assertEquals("Unable to connect to localhost:" + model.port, error.getMessage());
  }
}
