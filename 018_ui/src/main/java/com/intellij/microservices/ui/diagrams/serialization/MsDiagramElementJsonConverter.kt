/*
 * Converts diagram elements to tagged JSON objects and back, writing only the data needed to
 * rebuild each element against the Project given to the constructor. serialize adds the runtime
 * class name as a tag and then the fields of one subtype: the destinations of a seed, a single MQ
 * destination, a webservice's name, or an endpoint's authority. deserialize switches on that tag
 * and rebuilds the element with this project. Parts that were not written come back as null or
 * empty. Nested values pass through the Gson context, so adapters registered on the same Gson
 * instance apply to them.
 */
package com.intellij.microservices.ui.diagrams.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.ui.diagrams.model.MsDiagramElement
import com.intellij.microservices.ui.diagrams.model.MsDiagramExternalEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQDestination
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQSeedElement
import com.intellij.microservices.ui.diagrams.model.MsDiagramWebservice
import com.intellij.microservices.ui.diagrams.model.MsDiagramWholeProjectSeed
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import java.lang.reflect.Type

/**
 * The project is used only when reading, both to construct elements and to look up modules by
 * name.
 */
class MsDiagramElementJsonConverter(private val project: Project) : JsonSerializer<MsDiagramElement>, JsonDeserializer<MsDiagramElement> {
  override fun serialize(src: MsDiagramElement?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
    src!!
    val json = JsonObject()
    json.addProperty(TYPE_TAG_PROPERTY, src::class.java.name)

    when (src) {
      is MsDiagramMQSeedElement -> {
        json.add(MQ_DESTINATIONS_PROPERTY, context!!.serialize(src.destinationsToDisplay))
      }
      is MsDiagramWholeProjectSeed -> {}
      is MsDiagramMQDestination -> {
        // Passing MQDestination as the declared type makes Gson serialize through that type rather
        // than the runtime subclass, matching how it is read back.
        json.add(MQ_DESTINATION_PROPERTY, context!!.serialize(src.destination, MQDestination::class.java))
      }
      is MsDiagramWebservice -> {
        // The webservice's name is stored under the module-name key, and deserialize looks up a
        // module by it, so a round trip works only while the name equals an existing module's
        // name.
        json.addProperty(MsDiagramElementJsonConverter.MODULE_NAME_PROPERTY, src.name)
      }
      is MsDiagramExternalEndpoint -> {
        json.addProperty(MsDiagramElementJsonConverter.AUTHORITY_PROPERTY, src.authority)
      }
      else -> throw NoWhenBranchMatchedException()
    }

    return json
  }

  /**
   * A tag that matches none of the branches yields null.
   */
  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MsDiagramElement? {
    val objectForMapping = json!!.asJsonObject

    val typeTag = objectForMapping.get(MsDiagramElementJsonConverter.TYPE_TAG_PROPERTY).asString
    return when (typeTag) {
      MsDiagramMQSeedElement::class.java.name -> {
        // Generic types are erased at runtime, so the TypeToken for ArrayList<MQDestination> tells
        // Gson which element type to build.
        val destinations: Collection<MQDestination> = context!!.deserialize(objectForMapping.get(MQ_DESTINATIONS_PROPERTY),
                                                                            TypeToken.getParameterized(ArrayList::class.java,
                                                                                                       MQDestination::class.java).type)
        // The second constructor argument is not written during serialize, so it is restored as
        // null.
        MsDiagramMQSeedElement(project, null, destinations)
      }
      MsDiagramWholeProjectSeed::class.java.name -> MsDiagramWholeProjectSeed(project)
      MsDiagramMQDestination::class.java.name -> {
        val destination = context!!.deserialize<MQDestination>(objectForMapping.get(MQ_DESTINATION_PROPERTY), MQDestination::class.java)
        // Only the destination is stored, so the third argument is restored as an empty list.
        MsDiagramMQDestination(project, destination, emptyList())
      }
      MsDiagramWebservice::class.java.name -> {
        // If no module with this name exists in the project, for example after it was removed, the
        // result is null rather than an element.
        val module = ModuleManager.getInstance(project).findModuleByName(objectForMapping.get(MODULE_NAME_PROPERTY).asString)
        module?.let { MsDiagramWebservice(it) }
      }
      MsDiagramExternalEndpoint::class.java.name -> {
        // Only the authority is stored, so the last argument is restored as null.
        MsDiagramExternalEndpoint(project, objectForMapping.get(AUTHORITY_PROPERTY).asString, null)
      }
      else -> null
    }
  }

  companion object {
    private const val TYPE_TAG_PROPERTY = "typeTag"

    private const val MODULE_NAME_PROPERTY = "moduleName"

    private const val AUTHORITY_PROPERTY = "urlAuthority"

    private const val MQ_DESTINATION_PROPERTY = "mqDestination"

    private const val MQ_DESTINATIONS_PROPERTY = "mqDestinations"
  }
}
