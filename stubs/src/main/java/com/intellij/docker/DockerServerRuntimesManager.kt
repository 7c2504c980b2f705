// Stand-in for the Docker plug-in's DockerServerRuntimesManager: the connections to Docker engines of a project.
package com.intellij.docker

import com.intellij.docker.runtimes.DockerServerRuntime
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

class DockerServerRuntimesManager private constructor() {
  private val connections = ConcurrentHashMap<RemoteServer<DockerCloudConfiguration>, CompletableFuture<DockerServerRuntime>>()

  fun getOrCreateConnection(server: RemoteServer<DockerCloudConfiguration>): CompletableFuture<DockerServerRuntime> =
    connections.computeIfAbsent(server) { CompletableFuture.supplyAsync { DockerServerRuntime(it) } }

  companion object {
    private val managers = ConcurrentHashMap<Project, DockerServerRuntimesManager>()

    @JvmStatic
    fun getInstance(project: Project): DockerServerRuntimesManager = managers.computeIfAbsent(project) { DockerServerRuntimesManager() }
  }
}
