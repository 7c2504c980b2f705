package com.intellij.micronaut.run

import com.intellij.util.net.NetUtils

internal data class MnServerConfiguration(val serverPort: Int, val sslEnabled: Boolean) {
  val applicationUrl
    get() = "${if (sslEnabled) "https" else "http"}://${NetUtils.getLocalHostString()}:$serverPort"
}
