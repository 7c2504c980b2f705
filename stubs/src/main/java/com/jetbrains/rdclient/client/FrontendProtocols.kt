// Stand-in for the frontend client library's protocol getter as a function.
@file:JvmName("FrontendProtocolsKt")

package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

fun ClientAppSession.getProtocol(): IProtocol = protocol
