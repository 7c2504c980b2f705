/*
 * Run manager that marks a configuration's icon as live when the host reports that configuration
 * as running. Only the host's answer triggers the badge.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.configurationStore.StreamProvider
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.impl.RunManagerImpl
import com.intellij.execution.runners.ExecutionUtil
import com.intellij.openapi.project.Project
import com.intellij.platform.execution.frontend.split.configurations.ThinClientRunConfigurationsHost
import com.intellij.serviceContainer.NonInjectable
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.util.ui.JBUI
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

class ThinClientRunManager @NonInjectable constructor(
  project: Project,
  coroutineScope: CoroutineScope,
  sharedStreamProvider: StreamProvider? = null
) : RunManagerImpl(project, coroutineScope, sharedStreamProvider) {

  /**
   * Injectable entry point, since the primary constructor is marked NonInjectable.
   */
  constructor(project: Project, coroutineScope: CoroutineScope) : this(project, coroutineScope, null)

  override fun getConfigurationIcon(settings: RunnerAndConfigurationSettings, withLiveIndicator: Boolean): Icon {
    // Passing false keeps the base class from adding its own live indicator.
    val icon = super.getConfigurationIcon(settings, false)
    return if (withLiveIndicator && ThinClientRunConfigurationsHost.getInstance(project).isRunningOnHost(settings)) getLiveIcon(icon) else icon
  }

  private fun getLiveIcon(icon: Icon): Icon {
    // New UI gets a success badge; the classic UI uses the standard live indicator overlay.
    return if (ExperimentalUI.isNewUI()) IconManager.getInstance().withIconBadge(icon, JBUI.CurrentTheme.IconBadge.SUCCESS)
    else ExecutionUtil.getLiveIndicator(icon)
  }
}
