package com.jetbrains.rd.platform.codeWithMe.events

/** Hears of a session's connections; the connection flows hand it on, and no member of it is called in the tree. */
interface ConnectionListener
