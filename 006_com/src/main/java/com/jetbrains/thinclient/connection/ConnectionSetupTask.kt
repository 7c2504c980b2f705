package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel

/**
 * This class handles the setup of a client connection task using a model.
 */
internal class ConnectionSetupTask(
    private val model: CodeWithMeConnectionExtModel,
    private val owner: ClientSession2
) {
    fun run() {
        ThinClientConnector.Companion.bindModel(model, owner)
    }
}
