/*
 * Supplies MnNamedBean's named-bean annotation names for a possibly null module, as one shared
 * function object.
 */
package com.intellij.micronaut.provider

import com.intellij.micronaut.jam.beans.MnNamedBean
import com.intellij.openapi.module.Module

internal object MnSemContributorRegisterNamedBeansClosure : (Module?) -> List<String> {
  override fun invoke(module: Module?): List<String> = MnNamedBean.getNamedAnnotations(module)
}
