package com.intellij.kubernetes.config

import com.intellij.kubernetes.i18n.KubernetesBundle

const val K8S_HELP_ID = "Kubernetes"
/**
 * Localized label wrapped in angle brackets, e.g. "<Latest>" for an English message.
 */
private val LATEST_API_VERSION_ITEM = "<${KubernetesBundle.message("KubernetesConfigurable.latestVersion")}>"
