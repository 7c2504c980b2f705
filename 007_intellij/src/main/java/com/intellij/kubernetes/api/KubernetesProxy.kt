/*
 * Holds the local proxy port and the proxy's observable status, and lets the port change only
 * while the proxy is stopped.
 */
package com.intellij.kubernetes.api

import java.net.ServerSocket
import kotlinx.coroutines.flow.MutableStateFlow

class KubernetesProxy {
  private var proxyPort: Int
  val proxyStatus: MutableStateFlow<ProxyStatus> = MutableStateFlow(ProxyStopped)
  val proxyIsRunning: Boolean
    get() = proxyStatus.value is ProxyRunning

  init {
    // Binding port 0 makes the OS pick a free port; the socket then closes, so the port is not
    // held.
    ServerSocket(0).use { socket ->
      proxyPort = socket.localPort
    }
  }

  fun getProxyPort(): Int {
    return proxyPort
  }

  fun setProxyPort(value: Int) {
    // Throws with the current port unless the proxy is stopped.
    if (proxyStatus.value !is ProxyStopped) {
      throw ProxySetupException(proxyPort)
    }
    proxyPort = value
    proxyStatus.value = ProxyStopped
  }
}
