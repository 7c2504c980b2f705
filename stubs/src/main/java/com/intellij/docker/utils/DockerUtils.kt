// Stand-in for the Docker plug-in's DockerUtils: the configured Docker servers.
package com.intellij.docker.utils

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.remoteServer.configuration.RemoteServer
import java.util.concurrent.CopyOnWriteArrayList

object DockerUtils {
  private class DockerServer(private val name: String, private val configuration: DockerCloudConfiguration) : RemoteServer<DockerCloudConfiguration> {
    override fun getName(): String = name
    override fun getConfiguration(): DockerCloudConfiguration = configuration
    override fun toString(): String = name
  }

  private val servers = CopyOnWriteArrayList<RemoteServer<DockerCloudConfiguration>>()

  @get:JvmName("dockerServers")
  val dockerServers: List<RemoteServer<DockerCloudConfiguration>> get() = servers.toList()

  fun getDockerServers(): List<RemoteServer<DockerCloudConfiguration>> = dockerServers

  /** A server for the local engine, as DOCKER_HOST or the default socket reaches it. */
  fun createDefaultDockerServer(name: String): RemoteServer<DockerCloudConfiguration> = DockerServer(name, DockerCloudConfiguration())
}
