package com.intellij.kubernetes.view.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import io.kubernetes.client.openapi.models.V1Container

/**
 * The terminal tab of a shell run in one container of a pod.
 */
class KubernetesPodShellPanel(
  container: V1Container,
  parentDisposable: Disposable,
  project: Project
) : KubernetesPodContainerPanel(container, parentDisposable, project, createKubernetesTerminalConsole(project))
