package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetPlatform

/**
 * A request for an environment on an SSH host of the given platform.
 */
class SshRemoteEnvironmentRequest(override val targetPlatform: TargetPlatform) : TargetEnvironmentRequest
