package com.intellij.kubernetes.api.settings

import com.intellij.openapi.project.Project

internal const val STATE_STORAGE = "kubernetes-settings.xml"
internal const val LOG_STATE_NAME = "KubernetesHighlightersLogsSettings"
internal const val STATE_NAME = "KubernetesApiSettings"
internal const val KUBERNETES_DEFAULT_SHELL_COMMAND = "/bin/bash"

/**
 * Returns the application-wide settings first and the project settings second, so callers that
 * iterate see global before project.
 */
fun allApiSettings(project: Project): List<KubernetesApiSettings<*>> {
    return listOf(KubernetesApiGlobalSettings.getInstance(), KubernetesApiProjectSettings.getInstance(project))
}
