/*
 * When invoked, calls the client's handler.onWsFailure with the negation of remote, so a remote
 * close passes false.
 */
package com.jetbrains.thinclient.gatewayLink

internal class OnCloseLambda(private val client: GatewayLinkWsClient,  private val remote: Boolean) : suspend () -> Unit {

    override suspend fun invoke() {
        with(client) {
            handler.onWsFailure(!remote)
        }
    }

}
