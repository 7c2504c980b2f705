package io.ktor.ide.kotlin.debug.stacktrace

import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.sun.jdi.ObjectReference
import com.sun.jdi.StringReference

/**
 * Reads the name of the Ktor plugin that a handler runs for from the handler's `this` object: the name of the
 * plugin's attribute key (field `key`, whose `name` is the plugin name), reached directly or through the objects the
 * handler lambda captures.
 */
internal object PluginNameExtractor {
  /**
   * Three hops through captured objects after the object itself; deeper nesting yields no name.
   */
  private const val MAX_DEPTH = 3
  /**
   * Tried in this order on each object; the first field that leads to a name wins.
   */
  private val CAPTURED_THIS_FIELDS = listOf("this\$0", "\$this", "\$this_createApplicationPlugin", "\$this_createRouteScopedPlugin")

  fun extractPluginName(thisObject: ObjectReference, evaluationContext: EvaluationContextImpl): String? =
    pluginNameOf(thisObject, MAX_DEPTH)

  private fun pluginNameOf(objectReference: ObjectReference, depth: Int): String? {
    val key = fieldValue(objectReference, "key") as? ObjectReference
    (key?.let { fieldValue(it, "name") } as? StringReference)?.let { return it.value() }
    // At depth 0 the object's own key is still read; only further hops stop.
    if (depth == 0) return null
    return CAPTURED_THIS_FIELDS.firstNotNullOfOrNull { name ->
      (fieldValue(objectReference, name) as? ObjectReference)?.let { pluginNameOf(it, depth - 1) }
    }
  }

  /**
   * JDI gives null for an absent field, so a class without it ends that branch instead of
   * throwing.
   */
  private fun fieldValue(objectReference: ObjectReference, name: String) =
    objectReference.referenceType().fieldByName(name)?.let { objectReference.getValue(it) }
}
