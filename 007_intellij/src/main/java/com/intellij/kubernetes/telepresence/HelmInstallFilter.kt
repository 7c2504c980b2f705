/*
 * Links the 'telepresence helm install' prompt to a traffic-manager install suggestion, using the
 * default prompt text.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.api.KubernetesApiModel

class HelmInstallFilter: CommandFilter("telepresence helm install", autoInvoke = true) {

  override fun invoke(apiModel: KubernetesApiModel) {
    apiModel.suggestInstallTrafficManager(isUpgrade = false)
  }
}
