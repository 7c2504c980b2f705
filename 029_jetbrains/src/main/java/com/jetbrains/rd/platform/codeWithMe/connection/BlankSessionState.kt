/*
 * A singleton session state with no value, passing null to SessionState.
 */
package com.jetbrains.rd.platform.codeWithMe.connection

data object BlankSessionState : SessionState(null)
