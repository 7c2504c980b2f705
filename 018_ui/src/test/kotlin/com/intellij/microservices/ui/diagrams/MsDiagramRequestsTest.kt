package com.intellij.microservices.ui.diagrams

import com.intellij.microservices.mq.MQAccessType
import com.intellij.microservices.mq.MQAccessTypes
import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.mq.MQTargetInfo
import com.intellij.microservices.mq.MQTypes
import com.intellij.microservices.ui.TestModule
import com.intellij.microservices.ui.diagrams.model.MsDiagramExternalEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQDestination
import com.intellij.microservices.ui.diagrams.model.MsDiagramWebservice
import com.intellij.microservices.ui.diagrams.model.RequestToExternalEndpoint
import com.intellij.microservices.ui.diagrams.model.RequestToMQueue
import com.intellij.microservices.ui.diagrams.utils.chunkedUnderReadAction
import com.intellij.microservices.ui.diagrams.utils.mutableNetworkOf
import com.intellij.microservices.ui.diagrams.utils.plusAssign
import com.intellij.microservices.ui.testProject
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.psi.PsiElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class MsDiagramRequestsTest {
  private val webservice = MsDiagramWebservice(TestModule("orders"))

  /**
   * Every request goes from the orders webservice to the Kafka topic "payments"; only the access
   * type varies.
   */
  private fun queueRequest(type: MQAccessType): RequestToMQueue {
    val info = object : MQTargetInfo {
      override val destination = MQDestination(MQTypes.KAFKA_TOPIC_TYPE, "payments")
      override val accessType = type
      override fun resolveToPsiElement(): PsiElement? = null
    }
    return RequestToMQueue(webservice, MsDiagramMQDestination(testProject, info.destination, listOf(info)), info)
  }

  /**
   * The target info carries only the given schemes; the endpoint host is fixed.
   */
  private fun urlRequest(vararg values: String): RequestToExternalEndpoint {
    val info = object : UrlTargetInfo {
      override val schemes = values.toList()
      override fun resolveToPsiElement(): PsiElement? = null
    }
    return RequestToExternalEndpoint(webservice, MsDiagramExternalEndpoint(testProject, "api.example.com", info), info, null)
  }

  @Test
  fun `a queue request's edge kind follows its access type, and an access type without one is an error`() {
    assertEquals(SEND_RELATIONSHIP, queueRequest(MQAccessTypes.SEND_TYPE).toRelationship())
    assertEquals(RECEIVE_RELATIONSHIP, queueRequest(MQAccessTypes.RECEIVE_TYPE).toRelationship())
    assertEquals(STREAM_FORWARD_RELATIONSHIP, queueRequest(MQAccessTypes.STREAM_FORWARDING_TYPE).toRelationship())
    // An access type made up here maps to no relationship, and toRelationship throws
    // IllegalStateException for it.
    assertThrows<IllegalStateException> { queueRequest(MQAccessType("browse")).toRelationship() }
  }

  @Test
  fun `a URL request is a websocket request only when all its schemes are websocket ones`() {
    assertEquals(WEBSOCKET_REQUEST_RELATIONSHIP, urlRequest("ws", "wss").toRelationship())
    assertEquals(BASE_HTTP_REQUEST_RELATIONSHIP, urlRequest("http", "https").toRelationship())
    // One scheme that is not a websocket one is enough to make it an HTTP request.
    assertEquals(BASE_HTTP_REQUEST_RELATIONSHIP, urlRequest("http", "ws").toRelationship())
    // A request with no target info at all counts as HTTP.
    assertEquals(BASE_HTTP_REQUEST_RELATIONSHIP, RequestToExternalEndpoint(webservice, MsDiagramExternalEndpoint(testProject, "h", null), null, null).toRelationship())
  }

  @Test
  fun `adding one requests graph to another keeps its lone nodes and its parallel edges`() {
    // graph starts with the single node "a". other holds "lone" and two parallel a-to-b edges.
    val graph = mutableNetworkOf<String, String>(listOf("a"))
    val other = mutableNetworkOf<String, String>(listOf("lone"))
    other.addEdge("a", "b", "first")
    other.addEdge("a", "b", "second")

    // After the merge, graph must keep both parallel edges and the node "lone", which no edge
    // touches.
    graph += other

    assertEquals(setOf("a", "b", "lone"), graph.nodes())
    assertEquals(setOf("first", "second"), graph.edgesConnecting("a", "b"))
  }

  @Test
  fun `a sequence is taken in chunks of the given size, and an empty one gives none`() {
    // 120 items in chunks of 50 give sizes 50, 50 and 20; the last chunk is short rather than
    // padded.
    assertEquals(listOf(50, 50, 20), (1..120).asSequence().chunkedUnderReadAction(50) { it.size })
    assertEquals(emptyList<Int>(), emptySequence<Int>().chunkedUnderReadAction(50) { it.size })
  }
}
