package com.intellij.micronaut.jam.beans

import com.intellij.codeInsight.MetaAnnotationUtil
import com.intellij.microservices.url.UrlSpecialSegmentMarker
import com.intellij.openapi.module.Module

/** The braces of a property placeholder in Micronaut: `${name}`. */
@JvmField
val MN_PLACEHOLDER_BRACES: UrlSpecialSegmentMarker = UrlSpecialSegmentMarker("\${", "}")

/**
 * The annotations of the Micronaut bean model.
 */
object MnBeansConstants {
  // The same instance as the top-level constant, reachable from Java as
  // MnBeansConstants.MN_PLACEHOLDER_BRACES.
  @JvmField
  val MN_PLACEHOLDER_BRACES: UrlSpecialSegmentMarker = com.intellij.micronaut.jam.beans.MN_PLACEHOLDER_BRACES

  /** Lifecycle callbacks, called on a bean without arguments. */
  @JvmField
  val BEANS_LIFECYCLE_METHODS: List<String> = listOf(
    "javax.annotation.PostConstruct", "javax.annotation.PreDestroy", "jakarta.annotation.PostConstruct", "jakarta.annotation.PreDestroy")

  /** Methods that the framework calls without arguments: lifecycle callbacks and scheduled methods. */
  @JvmField
  val BEANS_EVENT_BASED_METHODS: List<String> = BEANS_LIFECYCLE_METHODS + "io.micronaut.scheduling.annotation.Scheduled"

  /** Methods that receive events, called with the event. */
  @JvmField
  val BEANS_LISTENER_ANNOTATIONS: List<String> = listOf(
    "io.micronaut.runtime.event.annotation.EventListener", "io.micronaut.transaction.annotation.TransactionalEventListener")

  /** Members that the framework writes: injected ones and configuration values. */
  @JvmField
  val BEANS_IMPLICIT_WRITE_ANNOTATIONS: List<String> = listOf(
    "javax.inject.Inject", "jakarta.inject.Inject", "io.micronaut.context.annotation.Value", "io.micronaut.context.annotation.Property")
}

/**
 * The annotations given, and the annotations of the module (and its libraries) that are annotated with them, which
 * Micronaut takes as stereotypes of the same kind.
 */
internal fun withStereotypes(module: Module?, annotations: List<String>): List<String> {
  // Without a module no stereotypes are looked up; only the given annotations come back.
  if (module == null) return annotations
  // A LinkedHashSet keeps the given annotations first and in order, and drops a stereotype found
  // under two annotations.
  val result = LinkedHashSet(annotations)
  for (annotation in annotations) {
    // Test sources are left out; a type without a qualified name is dropped rather than added as
    // null.
    MetaAnnotationUtil.getAnnotationTypesWithChildren(module, annotation, false).mapNotNullTo(result) { it.qualifiedName }
  }
  // A new list: the given one is never changed.
  return result.toList()
}
