/*
 * Orders string-keyed map entries by key alone, ignoring their values, using compareValues.
 */
package com.intellij.kubernetes.view

class KubernetesNamespacedKeyValueResourceServiceViewContributorInitServicesIfNeededInlinedSortedByClosure : Comparator<Map.Entry<String, Any?>> {

  override fun compare(a: Map.Entry<String, Any?>, b: Map.Entry<String, Any?>): Int {
    return compareValues(a.key, b.key)
  }

}
