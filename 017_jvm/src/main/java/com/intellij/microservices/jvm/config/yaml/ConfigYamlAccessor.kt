package com.intellij.microservices.jvm.config.yaml

import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.util.Processor
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping

/**
 * Reads the config keys written in one YAML document: every key-value at any depth, under its qualified name
 * (`server.port` for `port` nested in `server`).
 */
class ConfigYamlAccessor(private val document: YAMLDocument, private val manager: MetaConfigKeyManager?) {
  /** Every key-value of the document, parents before their children. */
  val allKeys: List<YAMLKeyValue>
    get() {
      val result = ArrayList<YAMLKeyValue>()
      // A document whose top value is not a mapping has no keys.
      collect(document.topLevelValue as? YAMLMapping, result)
      return result
    }

  /** The key-value written for [key]: the one whose qualified name is the key. */
  fun findExistingKey(key: String): YAMLKeyValue? = allKeys.firstOrNull { ConfigYamlUtils.getQualifiedConfigKeyName(it) == key }

  companion object {
    private fun collect(mapping: YAMLMapping?, result: MutableList<YAMLKeyValue>) {
      for (keyValue in mapping?.keyValues ?: return) {
        result.add(keyValue)
        // Only mapping values are descended. Sequences, and any mappings inside them, are not.
        collect(keyValue.value as? YAMLMapping, result)
      }
    }

    /** Runs the processor on the document's key-values last to first; stops and returns false when it does. */
    @JvmStatic
    fun processAllKeysReversed(document: YAMLDocument, processor: Processor<in YAMLKeyValue>): Boolean {
      val keys = ArrayList<YAMLKeyValue>()
      collect(document.topLevelValue as? YAMLMapping, keys)
      // all stops at the first false, so later keys are not processed.
      return keys.asReversed().all { processor.process(it) }
    }
  }
}
