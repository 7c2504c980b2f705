/*
 * Stacks an error mark or the namespaced mark onto the CRD icon to build the failed and namespaced
 * icons. The namespaced failed icon adds the error mark on top of the namespaced icon.
 */
@file:JvmName("KubernetesCustomResourceDefinitionServiceViewContributorKt")

package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.ui.LayeredIcon

internal val ClusterDescriptorFailedIcon =
  LayeredIcon.layeredIcon { arrayOf(KubernetesIcons.CustomResourceDefinition, AllIcons.Nodes.ErrorMark) }

internal val NamespacedDescriptorIcon =
  LayeredIcon.layeredIcon { arrayOf(KubernetesIcons.CustomResourceDefinition, KubernetesIcons.NamespacedMark) }

internal val NamespacedDescriptorFailedIcon =
  LayeredIcon.layeredIcon { arrayOf(NamespacedDescriptorIcon, AllIcons.Nodes.ErrorMark) }
