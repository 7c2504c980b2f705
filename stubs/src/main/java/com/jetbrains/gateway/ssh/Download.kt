// Stand-in for the remote-development launcher's Download: where a backend archive is downloaded from.
package com.jetbrains.gateway.ssh

data class Download(val link: String)
