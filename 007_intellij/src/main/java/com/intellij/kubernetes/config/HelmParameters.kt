/*
 * Persisted per-chart Helm settings: chart path, config-dialog flag (default on), values files and
 * inline values.
 */
package com.intellij.kubernetes.config

import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.XCollection

class HelmParameters : BaseState() {
  var chartPath by string()
  var showConfigDialog by property(true)
  @get:XCollection
  val valuesFiles by list<String>()
  var values by string()
}
