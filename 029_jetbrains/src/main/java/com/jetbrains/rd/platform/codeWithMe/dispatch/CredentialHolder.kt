/*
 * Wraps a ClientSession as a SessionResult, exposed through delegate.
 */
package com.jetbrains.rd.platform.codeWithMe.dispatch

import com.jetbrains.rd.platform.codeWithMe.client.transport.session.ClientSession

class CredentialHolder(val delegate: ClientSession) : SessionResult
