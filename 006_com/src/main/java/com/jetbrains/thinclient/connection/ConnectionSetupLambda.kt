/*
 * Suspends while ThinClientConnector dispatches the session together with the given connector
 * instance.
 */
package com.jetbrains.thinclient.connection

internal object ConnectionSetupLambda
{
	suspend fun run(connection: ClientSession2,host: ThinClientConnector) {
		ThinClientConnector.dispatchConnection(connection,host)
	}
}
