package com.intellij.clouds.docker.gateway

import com.intellij.clouds.docker.gateway.executor.DockerCommandExecutor
import com.jetbrains.gateway.ssh.HighLevelHostAccessor

/**
 * The worker deployed into a container, together with the executor that runs commands in that container.
 */
internal class DockerHighLevelHostAccessor(val executor: DockerCommandExecutor, worker: HighLevelHostAccessor) : HighLevelHostAccessor by worker
