/*
 * Icon for jobs in the failed state: the jobs icon layered with the platform's error mark.
 */
@file:JvmName("KubernetesJobsServiceViewContributorKt")

package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.ui.LayeredIcon
import com.intellij.ui.LayeredIcon.Companion.layeredIcon

val JobsFailed: LayeredIcon = layeredIcon {
  arrayOf(KubernetesIcons.Jobs, AllIcons.Nodes.ErrorMark)
}
