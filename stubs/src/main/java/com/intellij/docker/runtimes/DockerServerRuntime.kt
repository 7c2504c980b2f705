// Stand-in for the Docker plug-in's DockerServerRuntime: a connected Docker engine with its containers' runtimes.
package com.intellij.docker.runtimes

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerRuntimesManager
import com.intellij.remoteServer.configuration.RemoteServer

class DockerServerRuntime(val server: RemoteServer<DockerCloudConfiguration>) {
  val runtimesManager: DockerRuntimesManager = DockerRuntimesManager(server)

  var isExpanded: Boolean = false
}
