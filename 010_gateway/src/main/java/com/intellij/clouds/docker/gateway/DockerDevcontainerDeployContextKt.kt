/*
 * Gives internal code the context's Docker server, throwing IllegalStateException while config is
 * still unset.
 */
package com.intellij.clouds.docker.gateway

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.remoteServer.configuration.RemoteServer

internal val DockerDevcontainerDeployContext.dockerServer: RemoteServer<DockerCloudConfiguration>
  get() = checkNotNull(config) { "Docker connection should be specified" }
