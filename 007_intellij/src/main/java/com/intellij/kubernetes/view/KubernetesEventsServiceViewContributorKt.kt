/*
 * Icon for events in the failed state: the events icon layered with the platform's error mark.
 */
@file:JvmName("KubernetesEventsServiceViewContributorKt")

package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.ui.LayeredIcon
import com.intellij.ui.LayeredIcon.Companion.layeredIcon

val EventsFailed: LayeredIcon = layeredIcon {
  arrayOf(KubernetesIcons.Events, AllIcons.Nodes.ErrorMark)
}
