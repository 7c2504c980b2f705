/*
 * Shorthand for reading the project from a data context, giving null when none is present.
 */
@file:JvmName("KubernetesDeleteResourceProviderKt")

package com.intellij.kubernetes.view.ui.actions

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

internal val DataContext.project: Project?
  get() = getData(CommonDataKeys.PROJECT)
