/*
 * Resolves a module's Micronaut config files to PSI files; a file with no PSI file in the module's
 * project is dropped by mapNotNull.
 */
@file:JvmName("MnPropertiesConfigDataSourceDetectorKt")

package com.intellij.micronaut.config.datasource.detector

import com.intellij.micronaut.config.MnConfigFileContributor
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

fun findMnConfigs(module: Module): List<PsiFile> =
  MnConfigFileContributor.findConfigFiles(module, false, emptySet())
    .mapNotNull { PsiManager.getInstance(module.project).findFile(it.first) }
