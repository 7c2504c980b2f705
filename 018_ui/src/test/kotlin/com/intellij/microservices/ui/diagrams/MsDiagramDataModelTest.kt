package com.intellij.microservices.ui.diagrams

import com.intellij.diagram.DiagramBuilder
import com.intellij.microservices.mq.MQAccessType
import com.intellij.microservices.mq.MQAccessTypes
import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.mq.MQResolver
import com.intellij.microservices.mq.MQTargetInfo
import com.intellij.microservices.mq.MQTypes
import com.intellij.microservices.ui.TestElement
import com.intellij.microservices.ui.TestModule
import com.intellij.microservices.ui.diagrams.model.MsDiagramDataModel
import com.intellij.microservices.ui.diagrams.model.MsDiagramWholeProjectSeed
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramEdge
import com.intellij.microservices.ui.testProject
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.graph.GraphManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.Extensions

class MsDiagramDataModelTest {
  /**
   * element is what resolveToPsiElement returns. A null element gives a usage with no code element
   * and so no module.
   */
  private data class Usage(override val destination: MQDestination, override val accessType: MQAccessType, val element: PsiElement?) : MQTargetInfo {
    override fun resolveToPsiElement(): PsiElement? = element
  }

  /**
   * Resolvers a test adds stay registered until removeResolvers clears them after each test. This
   * keeps one test's usages out of the next.
   */
  private val resolvers = Extensions.get("com.intellij.microservices.mqResolver")

  @AfterEach
  fun removeResolvers() = resolvers.clear()

  /** Opens the whole-project diagram as the host does and waits until its nodes and edges are built (or [until] holds). */
  private fun openDiagram(until: (MsDiagramDataModel) -> Boolean): MsDiagramDataModel {
    val project = testProject
    val provider = MsDiagramProvider()
    val model = provider.createDataModel(project, MsDiagramWholeProjectSeed(project), null, provider.createPresentationModel(project, GraphManager.getGraphManager().createGraph2D())) as MsDiagramDataModel
    DiagramBuilder(project, model, null)
    // Waits at most 10 seconds for the refresh; get throws if it does not finish in time.
    model.refreshDataModelAsync(EmptyProgressIndicator()).get(10, TimeUnit.SECONDS)
    // Then polls every 10 ms for up to another 10 seconds until `until` holds. On timeout the
    // model is returned as it stands, and the test's assertions decide.
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!until(model) && System.nanoTime() < deadline) Thread.sleep(10)
    return model
  }

  @Test
  fun `the diagram shows the modules and queues, one edge per kind of use, and leaves out test-only modules`() {
    val orders = TestModule("orders")
    val billing = TestModule("billing")
    val billingTests = TestModule("billing-tests", testsOnly = true)
    val payments = MQDestination(MQTypes.KAFKA_TOPIC_TYPE, "payments")
    // The two SEND usages from orders are distinct objects, so they give one edge with 2 requests.
    // The RECEIVE from billing gives 1. The test-only SEND and the RECEIVE with no element give no
    // edge.
    val usages = listOf(Usage(payments, MQAccessTypes.SEND_TYPE, TestElement(orders)),
                        Usage(payments, MQAccessTypes.SEND_TYPE, TestElement(orders)),
                        Usage(payments, MQAccessTypes.RECEIVE_TYPE, TestElement(billing)),
                        Usage(payments, MQAccessTypes.SEND_TYPE, TestElement(billingTests)),
                        Usage(payments, MQAccessTypes.RECEIVE_TYPE, null))
    resolvers.add(object : MQResolver {
      override fun getVariants(project: Project) = usages
    })

    val model = openDiagram { it.edges.isNotEmpty() }

    // billing-tests still shows as a node, though its usage adds no edge.
    assertEquals(setOf("orders", "billing", "billing-tests", "payments"), model.nodes.map { it.identifyingElement.name }.toSet())
    // Keyed by source name and relationship; associateBy keeps the last edge when two share a key.
    val edges = model.edges.map { it as MsDiagramEdge }.associateBy({ it.source.identifyingElement.name to it.relationship }, { it.requests.size })
    assertEquals(mapOf(("orders" to SEND_RELATIONSHIP) to 2, ("billing" to RECEIVE_RELATIONSHIP) to 1), edges)
  }

  @Test
  fun `a project without requests gives an empty diagram and a warning that nothing was found`() {
    // Waits on the notification rather than on edges, since a project without requests has none.
    val model = openDiagram { Notification.getShown().any { it.groupId == "Microservices diagram" } }

    assertTrue(model.nodes.isEmpty())
    assertTrue(Notification.getShown().any { it.groupId == "Microservices diagram" && it.type == NotificationType.WARNING })
  }
}
