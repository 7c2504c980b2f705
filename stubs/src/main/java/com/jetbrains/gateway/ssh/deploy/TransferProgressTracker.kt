// Stand-in for the remote-development launcher's TransferProgressTracker: told how many bytes of a transfer are done.
package com.jetbrains.gateway.ssh.deploy

fun interface TransferProgressTracker {
  fun update(transferred: Long, total: Long)
}
