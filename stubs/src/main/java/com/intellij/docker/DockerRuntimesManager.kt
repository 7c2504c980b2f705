// Stand-in for the Docker plug-in's DockerRuntimesManager: creates container runtimes on one engine.
package com.intellij.docker

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.runtimes.DockerApplicationRuntime
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class DockerRuntimesManager(private val server: RemoteServer<DockerCloudConfiguration>) {
  /** Creates a container with [creator] in the background, titled [title]; the result is its runtime. */
  fun createDeferredRuntime(project: Project, title: String, creator: suspend (DockerAgent) -> DockerAgentContainer): Deferred<DockerApplicationRuntime> =
    DockerMainCoroutineScopeHolder.getInstance().async {
      DockerApplicationRuntime(server, creator(server.configuration.createAgent()))
    }
}
