/*
 * Another singleton session state built on null, kept as a separate type.
 */
package com.jetbrains.rd.platform.codeWithMe.connection

data object EmptySessionState : SessionState(null)
