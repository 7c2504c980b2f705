/*
 * Top-level helpers that turn namespaces, output formats, pods, deployments, console flags and
 * files into kubectl arguments on a FlowProcessBuilder, plus a lookup of the log publisher for a
 * context.
 */
package com.intellij.kubernetes.api

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.wsl.getPathForFile
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

import java.nio.file.Path

fun logPublisher(project: Project, context: Context): ClusterLogPublisher {
  val apiProvider = project.service<KubernetesApiProvider>()
  // Falls back to a new publisher when no model matches the context, so callers never get null.
  return apiProvider.findModel(context)?.consoleLogger() ?: ClusterLogPublisher()
}

private inline fun getApiGlobalSettings() = KubernetesApiGlobalSettings.getInstance()

// "Kubernetes.All.Namespaces.Label" marks the pseudo-namespace standing for all namespaces
internal fun String.toNamespaceParameter() =
  if (this == "Kubernetes.All.Namespaces.Label") "--all-namespaces"
  else "--namespace=$this"

internal fun String.toOutputParameter() = "--output=${this}"

internal fun FlowProcessBuilder.addFollowParameter() = addParameter("--follow=true")

internal fun FlowProcessBuilder.addPodContainerParameters(name: String, container: String) {
  // The pod name is added as a positional argument, followed by the container flag.
  addParameters(name, "--container=$container")
}

internal fun FlowProcessBuilder.addDeploymentParameters(name: String) {
  addParameters("deployments/$name")
}

internal fun FlowProcessBuilder.addConsoleParameters(stdin: Boolean, tty: Boolean) {
  addParameters(
    "--stdin=$stdin",
    "--tty=$tty"
  )
}

internal fun FlowProcessBuilder.addFilenameParameter(path: Path) {
  // The path is mapped through getPathForFile on the configured kubectl path instead of being
  // passed as it is.
  addParameters("--filename", getApiGlobalSettings().kubectlPath.getPathForFile(path))
}

/**
 * Gives null for the all-namespaces pseudo-namespace so callers can leave out the namespace, and
 * returns any other string unchanged.
 */
internal fun String.nullIfAllNamespaces() =
  if (this == "Kubernetes.All.Namespaces.Label") null
  else this
