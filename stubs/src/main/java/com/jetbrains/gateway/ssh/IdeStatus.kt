// Stand-in for the remote-development launcher's IdeStatus: whether a backend is to be downloaded or already on the host.
package com.jetbrains.gateway.ssh

enum class IdeStatus(val str: String) {
  DOWNLOAD("download"),
  ALREADY_INSTALLED("installed"),
}
