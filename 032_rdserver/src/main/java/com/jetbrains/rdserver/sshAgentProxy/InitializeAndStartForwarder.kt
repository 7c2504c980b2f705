package com.jetbrains.rdserver.sshAgentProxy

/**
 * Hands SSH agent forwarding over from the previous forwarder to the new one.
 *
 * If the previous forwarder is still alive, it is given up to a second to finish
 * before the new forwarder is started.
 */
class InitializeAndStartForwarder(
    private val previousForwarder: SshAgentForwarder?,
    private val newForwarder: SshAgentForwarder,
) {
    suspend fun run() {
        if (previousForwarder?.isAlive() == true) {
            previousForwarder.waitFor(1000L)
        }

        newForwarder.start()
    }

}
