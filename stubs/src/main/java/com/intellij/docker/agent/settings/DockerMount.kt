// Stand-in for the Docker plug-in's DockerMount: a volume or folder mounted into a container.
package com.intellij.docker.agent.settings

data class DockerMount(val source: String, val target: String, val type: String)
