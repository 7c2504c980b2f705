/*
 * Exposes one package-level logger, registered under the ChannelTransport class.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(ChannelTransport::class.java)
