package com.jetbrains.codeWithMe.connection

/** The guest's name of the transports a session can run over. */
typealias ConnectionType = TransportType
