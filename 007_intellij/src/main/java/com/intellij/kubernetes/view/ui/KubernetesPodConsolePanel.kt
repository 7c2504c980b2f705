/*
 * Terminal console panel for a single pod container. Its toolbar adds a follow-log action for that
 * container after the console's own actions.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.kubernetes.view.ui.actions.KubernetesPodFollowLogAction
import io.kubernetes.client.openapi.models.V1Container

class KubernetesPodConsolePanel(
  container: V1Container,
  parentDisposable: Disposable,
  project: Project
) : KubernetesPodContainerPanel(
  container,
  parentDisposable,
  project,
  createKubernetesTerminalConsole(project),
  DefaultActionGroup(KubernetesPodFollowLogAction(container)))
