package com.intellij.kubernetes.telepresence.debugWithTelepresence

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.telepresence.TelepresenceObject
import com.intellij.openapi.ui.validation.DialogValidation
import com.intellij.openapi.ui.validation.validationErrorIf

/**
 * Matches on the workload name only, so the first interception whose workload equals the service
 * name wins; returns null when the list is empty or nothing matches.
 */
internal fun findInterception(existingInterceptions: List<TelepresenceObject>, serviceName: String): TelepresenceObject? {
  return existingInterceptions.find { it.workload == serviceName }
}

/**
 * A getter, so each access builds a fresh validation; it reports an error only when the ports text
 * is exactly empty.
 */
private val portsFieldNotEmptyValidation: DialogValidation.WithParameter<() -> String>
  get() = validationErrorIf(KubernetesBundle.message("define.ports.text.field.not.empty.validation.message")) { it.isEmpty() }
