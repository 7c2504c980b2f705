// Stand-in for the host platform's NetUtils: the local host's address and free ports.
package com.intellij.util.net;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public final class NetUtils {
  private NetUtils() { }

  public static String getLocalHostString() { return InetAddress.getLoopbackAddress().getHostAddress(); }

  public static int findAvailableSocketPort() {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
