package com.intellij.microservices.jvm.config.properties

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.util.TextRange

/**
 * Walks the index accesses (`[0]`) written after a config key's name in a key text, reporting brackets and index
 * values by their offsets in the text.
 */
abstract class IndexAccessTextProcessor(private val text: String, private val configKey: MetaConfigKey) {
  protected abstract fun onIndexValue(indexValueRange: TextRange)
  protected abstract fun onIndexValueNotInteger(indexValueRange: TextRange)
  protected abstract fun onBracket(startIdx: Int)
  protected abstract fun onMissingClosingBracket(startIdx: Int)
  protected abstract fun onMissingIndexValue(startIdx: Int)

  fun process() {
    // Scanning starts after the key's name, so brackets inside the name are ignored. minOf keeps
    // the start within a text shorter than the name.
    var idx = text.indexOf('[', minOf(configKey.name.length, text.length))
    while (idx >= 0) {
      onBracket(idx)
      val close = text.indexOf(']', idx + 1)
      if (close < 0) {
        onMissingClosingBracket(idx)
        // An unclosed bracket ends the walk, and the text after it is not read.
        return
      }
      val range = TextRange(idx + 1, close)
      when {
        range.isEmpty -> onMissingIndexValue(idx)
        // Spaces around the index are allowed, so `[ 1 ]` counts as an integer, and so does
        // `[-1]`.
        range.substring(text).trim().toIntOrNull() != null -> onIndexValue(range)
        else -> onIndexValueNotInteger(range)
      }
      onBracket(close)
      idx = text.indexOf('[', close + 1)
    }
  }
}
