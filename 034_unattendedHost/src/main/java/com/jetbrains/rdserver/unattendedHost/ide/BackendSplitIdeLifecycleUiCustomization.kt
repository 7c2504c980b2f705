/*
 * Decides whether the backend IDE may show an exit confirmation, based on remote-dev host mode and
 * whether a shared static port-forwarding array is set.
 */
package com.jetbrains.rdserver.unattendedHost.ide

import com.intellij.idea.AppMode
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData

class BackendSplitIdeLifecycleUiCustomization : IdeLifecycleUiCustomization() {

    companion object {
        @JvmStatic
        internal var myPortForwardingDatas: Array<ForwardedPortUiData?>? = null
        init {
            if (myPortForwardingDatas != null)
                myPortForwardingDatas = arrayOfNulls(1)
        }
    }

    // While the static array is unset, the host check is inverted.
    override val canShowExitConfirmation: Boolean
        get() {
            val remoteDevHost = AppMode.isRemoteDevHost()
            // Example: on a remote dev host with the array null this yields false; once assigned,
            // true.
            return if (myPortForwardingDatas == null) !remoteDevHost else remoteDevHost
        }
}
