/*
 * Forwards a client session to ThinClientConnector.dispatchConnection from a suspending call.
 */
package com.jetbrains.thinclient.connection

internal object ConnectionRunLambda {

	suspend fun run(connection: ClientSession2) {
		ThinClientConnector.dispatchConnection(connection)
	}

}
