package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.openapi.diagnostic.logger

/**
 * Logger is keyed to KubernetesContextLogsManager, so messages appear under that category.
 */
private val LOG = logger<KubernetesContextLogsManager>()
