package com.intellij.quarkus.config

import com.intellij.quarkus.config.QsConfigValueSearcher.QsConfigValueResult
import com.intellij.util.Processor

/**
 * Keeps the first value found and stops the search.
 */
class QsConfigValueProcessor : Processor<QsConfigValueResult> {
  private var value: String? = null

  override fun process(result: QsConfigValueResult): Boolean {
    value = result.valueText
    // Returning false stops the search here, so later results are never seen.
    return false
  }

  fun getValue(): String? = value
}
