/*
 * Application-wide kubeconfig listener that also receives global settings events and applies
 * changes to every open project, fetched anew on each access.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager

internal class KubeConfigApplicationListener : KubeConfigListener(), KubernetesApiGlobalSettings.Listener {

  override val projects: Array<Project>
    get() = ProjectManager.getInstance().openProjects
}
