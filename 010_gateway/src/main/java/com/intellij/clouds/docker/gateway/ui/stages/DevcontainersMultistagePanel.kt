package com.intellij.clouds.docker.gateway.ui.stages

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.jetbrains.gateway.welcomeScreen.MultistagePanel

/**
 * A stage of the Dev Container wizard; [isFirst] tells that no stage comes before it.
 */
abstract class DevcontainersMultistagePanel(val isFirst: Boolean) : MultistagePanel<DockerDevcontainerDeployContext>
