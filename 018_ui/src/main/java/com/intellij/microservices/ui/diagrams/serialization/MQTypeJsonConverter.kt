/*
 * Converts an MQType to a JSON object and back for Gson, tagging each object with the fully
 * qualified name of its runtime class. serialize writes the tag plus the fields of the detected
 * subtype, and deserialize switches on that tag to rebuild an equivalent value. A
 * DestinationMQType keeps its destination type, written through the Gson context, and its
 * localized name as plain text. A NamedMQType keeps only its name, which is matched against a
 * fixed list of known types. UnknownMQProviderType carries nothing beyond the tag.
 */
package com.intellij.microservices.ui.diagrams.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.intellij.microservices.mq.DestinationMQType
import com.intellij.microservices.mq.DestinationType
import com.intellij.microservices.mq.MQType
import com.intellij.microservices.mq.MQTypes
import com.intellij.microservices.mq.NamedMQType
import com.intellij.microservices.mq.UnknownMQProviderType
import java.lang.reflect.Type

class MQTypeJsonConverter : JsonSerializer<MQType>, JsonDeserializer<MQType> {
  override fun serialize(src: MQType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
    src!!
    val json = JsonObject()
    // The tag is the runtime class name, and deserialize compares against the same names, so
    // moving or renaming a subtype makes JSON written earlier unreadable.
    json.addProperty(TYPE_TAG_PROPERTY, src::class.java.name)
    when (src) {
      is DestinationMQType -> {
        // The destination type goes through the context, so any adapters registered on the same
        // Gson instance apply to it.
        json.add(DESTINATION_MQTYPE_DESTINATION_TYPE_PROPERTY, context!!.serialize(src.destinationType))
        // The localized name is evaluated now and stored as text, so a deserialized value returns
        // this frozen string rather than computing it again.
        json.addProperty(DESTINATION_MQTYPE_LOCALIZED_NAME_GETTER_PROPERTY, src.localizedTypeName)
      }
      is NamedMQType -> json.addProperty(NAMED_MQTYPE_NAME_PROPERTY, src.name)
      is UnknownMQProviderType -> Unit
      else -> throw NotImplementedError("Unsupported MQType subtype: ${src::class.java.name}")
    }
    return json
  }

  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MQType? {
    val objectForMapping = json!!.asJsonObject
    val typeTag = objectForMapping.get(TYPE_TAG_PROPERTY).asString
    // A tag not listed below yields null rather than an exception.
    return when (typeTag) {
      DestinationMQType::class.java.name -> {
        // The explicit DestinationType class tells the context which type to build from the nested
        // object.
        val destinationType = context!!.deserialize<DestinationType>(objectForMapping.get(DESTINATION_MQTYPE_DESTINATION_TYPE_PROPERTY).asJsonObject, DestinationType::class.java)
        val localizedName = objectForMapping.get(DESTINATION_MQTYPE_LOCALIZED_NAME_GETTER_PROPERTY).asString
        DestinationMQType(
          destinationType = destinationType!!,
          localizedTypeNameGetter = { localizedName }
        )
      }
      NamedMQType::class.java.name -> {
        val name = objectForMapping.get(NAMED_MQTYPE_NAME_PROPERTY).asString
        // Named types are resolved to the shared constants rather than new instances; an unlisted
        // name, for example one not in ALL_KNOWN_MQ_TYPES, falls back to UnknownMQProviderType.
        ALL_KNOWN_MQ_TYPES.firstOrNull { it.name == name } ?: UnknownMQProviderType
      }
      UnknownMQProviderType::class.java.name -> UnknownMQProviderType
      else -> null
    }
  }

  companion object {
    private const val TYPE_TAG_PROPERTY = "typeTag"

    private const val DESTINATION_MQTYPE_DESTINATION_TYPE_PROPERTY = "destinationType"
    private const val DESTINATION_MQTYPE_LOCALIZED_NAME_GETTER_PROPERTY = "localizedTypeNameGetter"

    private const val NAMED_MQTYPE_NAME_PROPERTY = "name"

    /**
     * Used only for the name lookup in deserialize, so a NamedMQType missing from this list cannot
     * be read back as itself.
     */
    private val ALL_KNOWN_MQ_TYPES: List<NamedMQType> = listOf(
      MQTypes.ACTIVE_MQ_TYPE, MQTypes.ACTIVE_MQ_QUEUE_TYPE, MQTypes.ACTIVE_MQ_TOPIC_TYPE,
      MQTypes.RABBIT_MQ_TYPE, MQTypes.RABBIT_MQ_QUEUE_TYPE, MQTypes.RABBIT_MQ_TOPIC_TYPE, MQTypes.RABBIT_MQ_FANOUT_TYPE,
      MQTypes.RABBIT_MQ_DIRECT_TYPE, MQTypes.RABBIT_MQ_HEADERS_TYPE, MQTypes.RABBIT_MQ_EXCHANGE_TYPE,
      MQTypes.AMAZON_SQS_QUEUE_TYPE, MQTypes.KAFKA_TOPIC_TYPE,
    )
  }
}
