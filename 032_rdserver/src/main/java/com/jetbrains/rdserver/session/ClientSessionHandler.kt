package com.jetbrains.rdserver.session

import com.intellij.openapi.client.ClientSession

abstract class ClientSessionHandler(val session: ClientSession) {

    companion object

    protected abstract fun getConnectionManager() : StringTable
}
