/*
 * Supplies the annotation names MnEachBean reports for a possibly null module, as a reusable
 * function object.
 */
package com.intellij.micronaut.provider

import com.intellij.micronaut.jam.beans.MnEachBean
import com.intellij.openapi.module.Module

internal object MnSemContributorRegisterEachBeansClosure : (Module?) -> Collection<String> {
  override fun invoke(module: Module?): Collection<String> = MnEachBean.getAnnotations(module)
}
