/*
 * Runtime exception whose message reports a proxy already running on currentPort.
 */
package com.intellij.kubernetes.api

class ProxySetupException(currentPort: Int) : java.lang.RuntimeException("Proxy already running on port $currentPort")
