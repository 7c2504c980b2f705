/*
 * Holds the shared logger named after the SocketConnection class.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.intellij.openapi.diagnostic.Logger

val socketConnectionLog: Logger = Logger.getInstance(SocketConnection::class.java)
