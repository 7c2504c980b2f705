/*
 * Matches a quit command in Telepresence output; invoking it schedules a quit. autoInvoke false
 * keeps PfeHandler from running it automatically.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.api.KubernetesApiModel

internal class TelepresenceQuitFilter(command: String, commandOccurence: String) : CommandFilter(command, commandOccurence, autoInvoke = false) {

  override fun invoke(apiModel: KubernetesApiModel) {
    apiModel.telepresenceModel.scheduleQuit()
  }
}
