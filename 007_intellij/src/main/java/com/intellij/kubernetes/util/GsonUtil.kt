package com.intellij.kubernetes.util

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * @return this [JsonElement] as [JsonObject] or null if it is not an object type
 */
fun JsonElement.asJsonObjectOrNull(): JsonObject? {
  // Returns null for arrays, primitives and JSON null instead of throwing.
  return if (isJsonObject) asJsonObject else null
}

/**
 * @return the [JsonObject] value associated with [key] or null
 */
fun JsonObject.optJsonObject(key: String): JsonObject? {
  // Gives null both when the key is absent and when it holds a non-object.
  return this[key] as? JsonObject
}

/**
 * @return the String value associated with [key] or null
 */
fun JsonObject.optString(key: String): String? {
  // Arrays and objects give null, and numbers or booleans come back as their string form.
  return this[key]
    ?.takeIf { it.isJsonPrimitive }
    ?.asString
}
