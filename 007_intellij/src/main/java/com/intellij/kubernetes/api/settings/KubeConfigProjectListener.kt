/*
 * Kube-config listener bound to one project, reporting it as the only project covered and also
 * implementing the project settings listener.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.openapi.project.Project

@Suppress("UnstableApiUsage")
internal class KubeConfigProjectListener(private val project: Project) : KubeConfigListener(), KubernetesApiProjectSettings.Listener {

  override val projects: Array<Project>
    get() = arrayOf(project)

}
