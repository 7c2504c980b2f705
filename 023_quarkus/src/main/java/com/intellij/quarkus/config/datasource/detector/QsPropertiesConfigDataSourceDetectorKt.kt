/*
 * Lists a module's Quarkus config files as PSI files.
 */
@file:JvmName("QsPropertiesConfigDataSourceDetectorKt")

package com.intellij.quarkus.config.datasource.detector

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.quarkus.config.QsConfigFileContributor

fun findQsConfigs(module: Module): List<PsiFile> {
  // The first element of each found pair is resolved through PsiManager, and entries with no PSI
  // file are dropped.
  return QsConfigFileContributor.findConfigFiles(module, false)
    .mapNotNull { PsiManager.getInstance(module.project).findFile(it.first) }
}
