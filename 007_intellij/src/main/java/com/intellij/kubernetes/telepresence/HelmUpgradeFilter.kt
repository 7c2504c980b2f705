/*
 * Links the 'use telepresence helm upgrade' hint to a traffic-manager upgrade suggestion,
 * replacing the default prompt text.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.api.KubernetesApiModel

class HelmUpgradeFilter: CommandFilter("telepresence helm upgrade", "use 'telepresence helm upgrade'", true) {

  override fun invoke(apiModel: KubernetesApiModel) {
    apiModel.suggestInstallTrafficManager(isUpgrade = true)
  }
}
