/*
 * Two kinds of entries for a Kubernetes context combo box: a real context labelled by its name,
 * and an add-contexts action labelled by a localized message.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.i18n.KubernetesBundle

sealed interface KubernetesContextComboBoxModelItem {

  val stringPresentation: String

  data class ContextItem(val context: Context) : KubernetesContextComboBoxModelItem {
    override val stringPresentation: String
      get() = context.name
  }

  data object AddAction : KubernetesContextComboBoxModelItem {
    override val stringPresentation: String
      get() = KubernetesBundle.message("group.Kubernetes.AddContexts.text")
  }

}
