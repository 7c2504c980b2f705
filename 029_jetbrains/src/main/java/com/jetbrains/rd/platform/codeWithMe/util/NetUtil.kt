package com.jetbrains.rd.platform.codeWithMe.util

import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket

object NetUtil {
  /** The first port from [port] on that a server socket on [host] can bind; [port] itself when none is free. */
  fun findFirstAvailablePort(host: InetAddress, port: Int): Int {
    for (candidate in port..65535) {
      try {
        // The socket closes at once, so the port is known to be free only at that moment.
        ServerSocket(candidate, 1, host).use { return candidate }
      }
      catch (e: IOException) {
        continue
      }
    }
    // This fallback applies when every port up to 65535 is taken; binding it may still fail.
    return port
  }
}
