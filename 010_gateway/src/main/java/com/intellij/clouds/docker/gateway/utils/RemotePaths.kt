package com.intellij.clouds.docker.gateway.utils

import com.jetbrains.gateway.ssh.deploy.ShellArgument

/** The path on the host, as one string. */
val ShellArgument.RemotePath.pathString: String get() = parts.joinToString("/")
