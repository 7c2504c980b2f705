/*
 * Shows a remote-development error dialog built from the failure's error text, then closes the
 * gateway link handler through the dialog's trailing callback.
 */
package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.session.ConnectAbortException
import com.jetbrains.thinclient.ui.ControllerConnectionNotifications
import kotlinx.coroutines.CoroutineScope

private class HandleConnectionFailureLambda(private val handler: GatewayLinkHandler, private val e: Throwable) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast requires e to be a ConnectAbortException; any other throwable makes invoke
        // throw ClassCastException before any dialog appears.
        ControllerConnectionNotifications.showRemoteDevErrorDialog(
            details = (e as ConnectAbortException).errorText()
        ) {
            handler.close()
        }
    }
}
