// The connection layer's classes keep their short obfuscated names (the backend names them so in full); each is
// written plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.C.C.m

/** How a connection decides on sessions: whether it is the host's side, who accepts, and the host's session state. */
class C<A>(val isServer: Boolean, val acceptor: A, val sessionState: () -> Any?)
