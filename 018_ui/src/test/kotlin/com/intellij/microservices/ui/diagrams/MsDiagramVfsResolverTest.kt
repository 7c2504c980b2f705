package com.intellij.microservices.ui.diagrams

import com.intellij.microservices.mq.DestinationMQType
import com.intellij.microservices.mq.DestinationType
import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.mq.MQTypes
import com.intellij.microservices.mq.UnknownMQProviderType
import com.intellij.microservices.ui.TestModule
import com.intellij.microservices.ui.diagrams.model.MsDiagramExternalEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQDestination
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQSeedElement
import com.intellij.microservices.ui.diagrams.model.MsDiagramWebservice
import com.intellij.microservices.ui.diagrams.model.MsDiagramWholeProjectSeed
import com.intellij.microservices.ui.testProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class MsDiagramVfsResolverTest {
  private val project = testProject
  private val resolver = MsDiagramProvider().vfsResolver

  @Test
  fun `diagram elements and their queue types come back from their saved names`() {
    val elements = listOf(MsDiagramWholeProjectSeed(project),
                          MsDiagramExternalEndpoint(project, "api.example.com:443", null),
                          MsDiagramMQSeedElement(project, null, listOf(MQDestination(MQTypes.RABBIT_MQ_QUEUE_TYPE, "orders"),
                                                                       MQDestination(UnknownMQProviderType, "audit"))))
    for (element in elements) {
      // Each element's qualified name must resolve back to an element equal to it.
      // getQualifiedName must not return null for these.
      assertEquals(element, resolver.resolveElementByFQN(resolver.getQualifiedName(element)!!, project))
    }

    // A built-in queue type must come back as the very same instance, not an equal copy.
    val named = resolver.resolveElementByFQN(resolver.getQualifiedName(MsDiagramMQDestination(project, MQDestination(MQTypes.KAFKA_TOPIC_TYPE, "t"), emptyList()))!!, project)
    assertSame(MQTypes.KAFKA_TOPIC_TYPE, (named as MsDiagramMQDestination).destination.type)

    // A type that is not built in must keep its destination type and localized name across the
    // round trip.
    val custom = MQDestination(DestinationMQType(DestinationType("queue")) { "Custom queue" }, "jobs")
    val back = resolver.resolveElementByFQN(resolver.getQualifiedName(MsDiagramMQDestination(project, custom, emptyList()))!!, project) as MsDiagramMQDestination
    assertEquals(custom, back.destination)
    assertEquals("Custom queue", back.destination.type.localizedTypeName)
  }

  @Test
  fun `a malformed name, an unknown element kind or a module that is gone resolve to nothing`() {
    // Text that is not JSON, and a typeTag that names no known kind, each resolve to null rather
    // than throwing.
    assertNull(resolver.resolveElementByFQN("{not json", project))
    assertNull(resolver.resolveElementByFQN("""{"typeTag":"com.example.Unknown"}""", project))
    // The module "removed" is not in the project, so its webservice resolves to null.
    assertNull(resolver.resolveElementByFQN(resolver.getQualifiedName(MsDiagramWebservice(TestModule("removed")))!!, project))
  }
}
