/*
 * Gives microservice diagram elements a string identity for the diagram VFS: an element's
 * qualified name is its JSON form, and resolving parses that JSON back against a project. Both
 * directions use a Gson instance carrying the element and MQType converters.
 */
package com.intellij.microservices.ui.diagrams.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.intellij.diagram.DiagramVfsResolver
import com.intellij.microservices.mq.MQType
import com.intellij.microservices.ui.diagrams.model.MsDiagramElement
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

@Service(Service.Level.APP)
class MsDiagramVfsResolver : DiagramVfsResolver<MsDiagramElement> {
  override fun getQualifiedName(element: MsDiagramElement?): String? {
    // A null element, or an element without a project, gets a null name.
    return element?.project?.let { createGsonBuilder(it).toJson(element, MsDiagramElement::class.java) }
  }

  override fun resolveElementByFQN(fqn: String, project: Project): MsDiagramElement? =
    try {
      createGsonBuilder(project).fromJson(fqn, MsDiagramElement::class.java)
    }
    catch (e: JsonSyntaxException) {
      // Only malformed JSON is turned into null here; other exceptions from parsing propagate to
      // the caller.
      null
    }

  /**
   * A new Gson instance is built on every call because the element converter is bound to one
   * project.
   */
  private fun createGsonBuilder(project: Project): Gson =
    GsonBuilder()
      .registerTypeAdapter(MsDiagramElement::class.java, MsDiagramElementJsonConverter(project))
      .registerTypeAdapter(MQType::class.java, MQTypeJsonConverter())
      .create()
}
