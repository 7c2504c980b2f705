// Stand-in for the Docker plug-in's DockerCloudConfiguration: how to reach one Docker engine.
package com.intellij.docker

import com.intellij.docker.agent.DockerAgent

/** [dockerHost] as DOCKER_HOST names it (null for the local default); [sshId] is the SSH configuration it is reached through. */
class DockerCloudConfiguration(var dockerHost: String? = null, var sshId: String? = null)

/** A client of this configuration's engine. */
fun DockerCloudConfiguration.createAgent(): DockerAgent = DockerAgent(dockerHost ?: sshId?.let { "ssh://$it" })
