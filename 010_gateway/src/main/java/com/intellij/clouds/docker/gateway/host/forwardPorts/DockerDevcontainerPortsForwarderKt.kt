package com.intellij.clouds.docker.gateway.host.forwardPorts

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

/**
 * Lazy so the logger is only created on first use.
 */
private val logger: Logger by lazy { logger<DockerDevcontainerPortsForwarder>() }

/**
 * Names the log of the Dev Container's port forwarding; no other member of it is used in the tree.
 */
internal class DockerDevcontainerPortsForwarder
