/*
 * Finds the log manager for an action event through the event's virtual file. It returns null when
 * no file is set or when the file is not a KubernetesServicesContentLightVirtualFile.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.view.inEditor.KubernetesServicesContentLightVirtualFile
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys

internal fun AnActionEvent.logManager(): KubernetesContextLogsManager? =
  (getData(CommonDataKeys.VIRTUAL_FILE) as? KubernetesServicesContentLightVirtualFile)?.logManager
