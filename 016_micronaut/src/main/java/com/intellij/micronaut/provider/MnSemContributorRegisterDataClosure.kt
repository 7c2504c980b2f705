/*
 * Supplies the repository annotation names that MnRepository reports for a module, which may be
 * null.
 */
package com.intellij.micronaut.provider

import com.intellij.micronaut.jam.beans.MnRepository
import com.intellij.openapi.module.Module

internal object MnSemContributorRegisterDataClosure : (Module?) -> Collection<String> {
  override fun invoke(module: Module?): Collection<String> = MnRepository.getRepositoryAnnotations(module)
}
