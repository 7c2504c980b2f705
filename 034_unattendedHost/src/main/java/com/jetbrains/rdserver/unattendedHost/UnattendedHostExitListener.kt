/*
 * On shutdown in remote-dev host mode, tells the unattended host's connection manager to end the
 * current controller session, reporting either a restart or an exit as the reason.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.AppLifecycleListener
import com.intellij.idea.AppMode
import com.jetbrains.codeWithMe.model.UnattendedHostTerminationReason
import com.jetbrains.rd.platform.util.applicationOrNull

class UnattendedHostExitListener : AppLifecycleListener {
    override fun appWillBeClosed(isRestart: Boolean) {
        if (!AppMode.isRemoteDevHost()) return
        val connectionManager = UnattendedHostManager.getInstance().connectionManager
        val reason =
            if (isRestart) UnattendedHostTerminationReason.RESTARTED else UnattendedHostTerminationReason.EXIT
        // When no application or controller session exists, shutdown proceeds without terminating
        // anything.
        val session = applicationOrNull?.controllerSessionOrNull ?: return
        connectionManager.terminateSession(session, reason)
    }
}
