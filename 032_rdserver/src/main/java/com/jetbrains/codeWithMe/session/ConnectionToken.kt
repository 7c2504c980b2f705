package com.jetbrains.codeWithMe.session

/** What a guest presents to join a session: the token of the invitation it followed. */
class ConnectionToken(val value: String)
