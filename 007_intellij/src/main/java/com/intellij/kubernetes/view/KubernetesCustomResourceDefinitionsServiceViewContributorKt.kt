/*
 * Builds the failed icon for the custom resources root by stacking the error mark on the
 * CustomResources icon.
 */
@file:JvmName("KubernetesCustomResourceDefinitionsServiceViewContributorKt")

package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.ui.LayeredIcon

internal val CustomResourcesFailed =
  LayeredIcon.layeredIcon { arrayOf(KubernetesIcons.CustomResources, AllIcons.Nodes.ErrorMark) }
