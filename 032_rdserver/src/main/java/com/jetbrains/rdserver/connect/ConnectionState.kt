package com.jetbrains.rdserver.connect

/** The host's decision on a guest that asks to join. */
enum class ConnectionState { Accepted, AuthenticationRequired, GuestLimitReached, Declined }
