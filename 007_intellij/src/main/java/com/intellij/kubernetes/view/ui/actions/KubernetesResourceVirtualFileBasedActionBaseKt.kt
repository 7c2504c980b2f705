/*
 * Exposes a logger for this package, looked up on each access and keyed to the virtual-file action
 * base class.
 */
@file:JvmName("KubernetesResourceVirtualFileBasedActionBaseKt")

package com.intellij.kubernetes.view.ui.actions

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

internal val LOG: Logger
  get() = logger<KubernetesResourceVirtualFileBasedActionBase<*>>()
