/*
 * Flattens a JSON element for display: a primitive yields its unquoted content, and anything else
 * yields "unknown".
 */
@file:JvmName("DefaultValueDeserializerKt")

package io.ktor.ide.configurations.meta.key.parser.model.deserializer

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

fun JsonElement.prettyString(): String = (this as? JsonPrimitive)?.content ?: "unknown"
