@file:JvmName("MnPropertiesConfigDataSourceDetectorKt")

package com.intellij.micronaut.config.datasource.detector

import com.intellij.micronaut.config.MnConfigFileContributor
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

/**
 * Returns the PSI files for the module's Micronaut config files; entries with no PSI file are
 * dropped, so the list may be shorter than the files found.
 */
fun findMnConfigs(module: Module): List<PsiFile> =
  MnConfigFileContributor.findConfigFiles(module, false, emptySet()).mapNotNull { (file, _) ->
    PsiManager.getInstance(module.project).findFile(file)
  }
