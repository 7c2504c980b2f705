package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.platform.codeWithMe.connection.handshake.HandshakeRequest

/** The moniker of the handshake's user, when it gave one. */
fun HandshakeRequest.getUserMoniker(): String? = userMoniker
