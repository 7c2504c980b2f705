package com.jetbrains.thinclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.requests.recovering.RecoveringStrategy

/** After a reconnection, the session's requests trust the backend's state as it is. */
class TrustBackendRecoveringStrategy(val session: ClientAppSession) : RecoveringStrategy
