// Stand-in for the Docker plug-in's DockerApplicationRuntime: a container as the Services view shows it.
package com.intellij.docker.runtimes

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.remoteServer.configuration.RemoteServer

class DockerApplicationRuntime(val server: RemoteServer<DockerCloudConfiguration>, val agentContainer: DockerAgentContainer) {
  val isRunning: Boolean get() = agentContainer.isRunning
}
