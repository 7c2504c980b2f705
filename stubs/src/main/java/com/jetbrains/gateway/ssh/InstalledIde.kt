// Stand-in for the remote-development launcher's InstalledIde: a backend found on the host.
package com.jetbrains.gateway.ssh

class InstalledIde(val product: IntelliJPlatformProduct, val buildNumber: String, val pathToIde: String) {
  var remoteDevType: String? = null
}
