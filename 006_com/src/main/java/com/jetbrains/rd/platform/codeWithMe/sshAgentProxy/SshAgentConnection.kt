package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentitiesRequest
import com.jetbrains.codeWithMe.model.SshIdentity

/** A connection to an SSH agent that the host's requests are forwarded to. */
interface SshAgentConnection {
  /**
   * Each call answers one forwarded request from the host: here the agent's identities, in [sign]
   * a signature.
   */
  fun requestIdentities(request: SshIdentitiesRequest): List<SshIdentity>

  fun sign(request: SignRequestArg): SignRequestResult
}
