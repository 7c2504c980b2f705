/*
 * Icon for ingresses in the failed state: the ingress icon layered with the platform's error mark.
 */
@file:JvmName("KubernetesIngressesServiceViewContributorKt")

package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.ui.LayeredIcon
import com.intellij.ui.LayeredIcon.Companion.layeredIcon

val IngressesFailed: LayeredIcon = layeredIcon {
  arrayOf(KubernetesIcons.Ingress, AllIcons.Nodes.ErrorMark)
}
