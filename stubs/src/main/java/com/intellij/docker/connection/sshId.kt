// Stand-in for the Docker plug-in's connection helper: the SSH configuration a Docker server is reached through.
package com.intellij.docker.connection

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.remoteServer.configuration.RemoteServer

fun RemoteServer<DockerCloudConfiguration>.getSshId(): String? = configuration.sshId
