// Stand-in for the Docker plug-in's DockerIjentDeployingStrategy: one shared agent per container.
package com.intellij.docker.ijent

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.remoteServer.configuration.RemoteServer
import java.util.concurrent.ConcurrentHashMap

object DockerIjentDeployingStrategy {
  private val apis = ConcurrentHashMap<String, IjentPosixApi>()

  suspend fun getOrCreateIjentApi(container: DockerAgentContainer, server: RemoteServer<DockerCloudConfiguration>): IjentPosixApi =
    apis.computeIfAbsent(container.id) { createIjentApi(container) }
}
