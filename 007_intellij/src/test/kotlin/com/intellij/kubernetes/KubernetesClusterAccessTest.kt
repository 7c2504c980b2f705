package com.intellij.kubernetes

import com.intellij.execution.process.ProcessNotCreatedException
import com.intellij.kubernetes.api.KubectlExecutor
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesContextNotFoundException
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.api.KubernetesIllegalKindException
import com.intellij.kubernetes.api.KubernetesKtorWatch
import com.intellij.kubernetes.api.KubernetesKubeConfigParsingException
import com.intellij.kubernetes.api.ProxyRequiredException
import com.intellij.kubernetes.api.buildKtorRequest
import com.intellij.kubernetes.api.parseAndValidateKubeConfiguration
import com.intellij.kubernetes.i18n.KubernetesBundle.message
import com.intellij.kubernetes.util.CachedValue
import com.intellij.kubernetes.view.kubernetesNameIdComparator
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.ui.KubernetesTableModel
import com.intellij.kubernetes.view.preparePathToShow
import com.intellij.kubernetes.view.ui.formatAge
import com.intellij.kubernetes.view.ui.secret.validateAnnotationName
import com.intellij.kubernetes.view.ui.secret.validateDNSName
import com.intellij.kubernetes.view.ui.secret.validateDataKeyAllowedChars
import com.intellij.kubernetes.wsl.WslOrNativePath
import com.intellij.testFramework.LightVirtualFile
import com.intellij.ui.layout.ValidationInfoBuilder
import com.google.gson.reflect.TypeToken
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.http.HttpMethod
import io.kubernetes.client.util.Watch
import io.kubernetes.client.openapi.models.V1CustomResourceDefinition
import io.kubernetes.client.openapi.models.V1CustomResourceDefinitionNames
import io.kubernetes.client.openapi.models.V1CustomResourceDefinitionSpec
import io.kubernetes.client.openapi.models.V1CustomResourceDefinitionVersion
import io.kubernetes.client.openapi.models.V1ObjectMeta
import io.kubernetes.client.openapi.models.V1OwnerReference
import io.kubernetes.client.openapi.models.V1PersistentVolumeClaim
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1PodList
import java.io.OutputStream
import java.io.PrintStream
import java.net.InetAddress
import java.net.ServerSocket
import java.time.OffsetDateTime
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JPanel
import javax.swing.JTable
import javax.swing.RowSorter
import javax.swing.SortOrder
import javax.swing.table.TableRowSorter
import kotlin.concurrent.thread
import org.jetbrains.concurrency.AsyncPromise
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import standin.host.Main
import standin.host.StandIn

class KubernetesClusterAccessTest {

  private fun kubeConfig(text: String) = parseAndValidateKubeConfiguration(LightVirtualFile("config", text.trimIndent()))

  @Test
  fun `kubeconfig contexts are read with their namespace and cluster path`() {
    val configuration = kubeConfig("""
      apiVersion: v1
      kind: Config
      current-context: dev
      clusters:
      - name: main
        cluster: {server: "https://cluster.example:6443/prefix"}
      contexts:
      - name: dev
        context: {cluster: main, user: admin, namespace: team}
      - name: other
        context: {cluster: missing}
      - context: {cluster: main}
      users:
      - name: admin
        user: {token: secret}
      """)
    val contexts = configuration.contexts.values.associateBy { it.name }
    assertEquals(setOf("dev", "other"), contexts.keys)
    assertEquals("team", contexts.getValue("dev").originalNamespace)
    assertEquals("/prefix", contexts.getValue("dev").clusterPath)
    assertNull(contexts.getValue("other").clusterPath)
    assertEquals("default", contexts.getValue("other").currentNamespace)
    assertEquals("dev", configuration.kubeConfig.currentContext)
  }

  @Test
  fun `kubeconfig of another kind, with an unknown current context or broken YAML is refused`() {
    assertThrows<KubernetesIllegalKindException> { kubeConfig("kind: Pod") }
    assertThrows<KubernetesContextNotFoundException> { kubeConfig("kind: Config\ncurrent-context: gone\ncontexts: []") }
    val broken = assertThrows<KubernetesKubeConfigParsingException> { kubeConfig("kind: Config\ncontexts: [") }
    assertTrue(broken.message!!.endsWith("config"), broken.message)
  }

  @Test
  fun `resource kinds map to their REST paths and model classes`() {
    assertEquals("api/v1/watch/namespaces/dev/pods", KubernetesEntity.Pod.apiPathSegments("dev", watch = true).joinToString("/"))
    assertEquals("apis/networking.k8s.io/v1/ingresses",
                 KubernetesEntity.Ingress.apiPathSegments("Kubernetes.All.Namespaces.Label").joinToString("/"))
    assertEquals("api/v1/nodes", KubernetesEntity.Node.apiPathSegments("dev").joinToString("/"))
    val claim = KubernetesEntity.findByKind("PersistentVolumeClaim")!!
    assertEquals(V1PersistentVolumeClaim::class, claim.type)
    assertEquals("persistentvolumeclaims", claim.resources)
    assertNull(KubernetesEntity.findByKind("Unknown"))
    val widgets = V1CustomResourceDefinition().metadata(V1ObjectMeta().name("widgets.example.com")).spec(
      V1CustomResourceDefinitionSpec().group("example.com").scope("Namespaced")
        .names(V1CustomResourceDefinitionNames().kind("Widget").plural("widgets"))
        .addVersionsItem(V1CustomResourceDefinitionVersion().name("v1beta1").served(true).storage(false))
        .addVersionsItem(V1CustomResourceDefinitionVersion().name("v1").served(true).storage(true)))
    assertEquals("apis/example.com/v1/namespaces/dev/widgets",
                 KubernetesEntity.createCustomResource(widgets, isNamespaced = true).apiPathSegments("dev").joinToString("/"))
  }

  @Test
  fun `path labels keep the segments that tell same-named contexts apart`() {
    assertEquals("…/work/config", preparePathToShow(listOf("/home/u/.kube/config"), "/home/u/work/config"))
    assertEquals("…/.kube/config", preparePathToShow(listOf("/home/u/.kube/dev.yaml"), "/home/u/.kube/config"))
    assertEquals("…/b/…/x/config", preparePathToShow(listOf("/home/u/a/config"), "/home/u/b/deep/x/config"))
  }

  @Test
  fun `ages are rounded to the largest fitting unit`() {
    val now = OffsetDateTime.parse("2024-05-01T12:00:00Z")
    assertEquals(message("DateTimeUtilities.formatAge.fewSeconds"), now.minusSeconds(44).formatAge(now))
    assertEquals(message("DateTimeUtilities.formatAge.minutes", 2), now.minusSeconds(90).formatAge(now))
    assertEquals(message("DateTimeUtilities.formatAge.hours", 3), now.minusHours(3).formatAge(now))
    assertEquals(message("DateTimeUtilities.formatAge.days", 25), now.minusDays(25).formatAge(now))
    assertEquals("-", now.plusMinutes(1).formatAge(now))
  }

  @Test
  fun `pods of a StatefulSet are ordered by their ordinal, other pods by name`() {
    fun pod(name: String, owner: String?) = V1Pod().metadata(V1ObjectMeta().name(name).apply {
      if (owner != null) addOwnerReferencesItem(V1OwnerReference().kind(owner))
    })
    val comparator = kubernetesNameIdComparator<V1Pod>()
    assertEquals(listOf("db-1", "db-2", "db-10"),
                 listOf("db-10", "db-2", "db-1").map { pod(it, "StatefulSet") }.sortedWith(comparator).map { it.metadata!!.name })
    assertEquals(listOf("web-10", "web-2"),
                 listOf("web-2", "web-10").map { pod(it, "ReplicaSet") }.sortedWith(comparator).map { it.metadata!!.name })
  }

  @Test
  fun `the age and timestamp columns sort by time and show the age`() {
    val mapper = object : KubernetesResourceMapper<V1Pod, V1PodList>(KubernetesEntity.Pod) {
      override fun getColumnDescriptors(apiModel: KubernetesApiModel) = listOf(addAgeField())
      val columns = listOf(addAgeField(), addTimestampField("Last seen", { it }) { metadata?.creationTimestamp })
    }
    val now = OffsetDateTime.now()
    val pods = listOf(V1Pod().metadata(V1ObjectMeta().name("old").creationTimestamp(now.minusHours(2))),
                      V1Pod().metadata(V1ObjectMeta().name("young").creationTimestamp(now.minusMinutes(9))))
    for (column in mapper.columns) {
      val sorter = TableRowSorter(KubernetesTableModel(listOf(column)).apply { items = pods }).apply {
        setComparator(0, column.comparator)
        sortKeys = listOf(RowSorter.SortKey(0, SortOrder.ASCENDING))
      }
      assertEquals(listOf("young", "old"), pods.indices.map { pods[sorter.convertRowIndexToModel(it)].metadata!!.name })
      val cell = column.textRenderer!!.getTableCellRendererComponent(JTable(), column.valueOf(pods[1]), false, false, 0, 0)
      assertEquals(message("DateTimeUtilities.formatAge.minutes", 9), (cell as javax.swing.text.JTextComponent).text)
    }
  }

  @Test
  fun `secret names, annotation names and data keys are validated`() {
    val builder = ValidationInfoBuilder(JPanel())
    val name = message("KubernetesCreateNewSecretDialog.secret.validation.name")
    fun dns(text: String) = builder.validateDNSName(text)?.message
    assertNull(dns("my-secret.v1"))
    assertEquals(message("KubernetesCreateNewSecretDialog.secret.dns.name.validation.characters", name), dns("My"))
    assertEquals(message("KubernetesCreateNewSecretDialog.secret.dns.name.validation.start", name), dns("-a"))
    assertEquals(message("KubernetesCreateNewSecretDialog.secret.dns.name.validation.end", name), dns("a-"))
    assertEquals(message("KubernetesCreateNewSecretDialog.secret.dns.name.validation.domain", name), dns("a..b"))
    assertEquals(message("KubernetesCreateNewSecretDialog.secret.dns.name.validation.length", name, 254), dns("a".repeat(254)))

    fun annotation(text: String) = builder.validateAnnotationName(text)?.message
    assertNull(annotation("example.com/my_key"))
    assertEquals(message("KubernetesCreateNewSecretDialog.secret.annotation.prefix.validation"), annotation("/key"))
    assertEquals(message("KubernetesCreateNewSecretDialog.secret.annotation.name.validation.characters"), annotation("a/b/c"))
    assertEquals(message("KubernetesCreateNewSecretDialog.secret.dns.name.validation.start",
                         message("KubernetesCreateNewSecretDialog.secret.validation.annotation.prefix")), annotation("-x/key"))

    assertNull(builder.validateDataKeyAllowedChars("tls.crt_1-a", "KubernetesCreateNewSecretDialog.secret.validation.name"))
    assertEquals(name, builder.validateDataKeyAllowedChars("a b", "KubernetesCreateNewSecretDialog.secret.validation.name")?.message)
  }

  @Test
  fun `a reader that stops waiting leaves the running computation to the next reader`() = runBlocking {
    var computations = 0
    val gate = CompletableDeferred<Unit>()
    val value = CachedValue("test") { computations++; gate.await(); "pods" }
    withTimeoutOrNull(100) { value.getValue() }
    gate.complete(Unit)
    assertEquals("pods", value.getValue())
    assertEquals(1, computations)
  }

  @Test
  fun `a spec download cancelled in its cluster step frees the download slot and settles its promise`() {
    val manager = KubernetesSpecManager(StandIn.project(), CoroutineScope(Dispatchers.Default))
    val promise = AsyncPromise<KubernetesSpecManager.SpecResults>()
    val download = KubernetesSpecManagerPrepareSpecsClosure1x2(manager, true, promise, AtomicReference(), AtomicReference(),
                                                               manager.UserDefinedSpecInfos(emptyList()), false)
    runBlocking { launch { coroutineContext.job.cancel(); download(this) }.join() }
    assertNull(manager.currentDownloadJob)
    assertTrue(promise.isDone)
  }

  @Test
  fun `a kubectl that can't be started is reported as not started, with the program's path`() {
    Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
    val executor = KubectlExecutor.getInstance(StandIn.project())
    val e = assertThrows<ProcessNotCreatedException> {
      runBlocking { executor.getVersion(WslOrNativePath.create("/nonexistent/kubectl")) }
    }
    assertTrue("/nonexistent/kubectl" in e.message!!, e.message)
  }

  @Test
  fun `a watch whose TLS handshake the server refuses ends with a proxy-required error`() {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      // Answers the client's hello with a fatal handshake_failure alert.
      thread { server.accept().use { it.getInputStream().read(ByteArray(512)); it.getOutputStream().write(byteArrayOf(21, 3, 3, 0, 2, 2, 40)) } }
      val request = buildKtorRequest("/api/v1/pods", HttpMethod.Get, mutableListOf(), emptyMap(), "https://127.0.0.1:${server.localPort}")
      val watch = KubernetesKtorWatch<V1Pod>(CoroutineScope(Dispatchers.Default), HttpClient(CIO), request, object : TypeToken<Watch.Response<V1Pod>>() {})
      assertThrows<ProxyRequiredException> { runBlocking { watch.iterator().hasNext() } }
    }
  }
}
