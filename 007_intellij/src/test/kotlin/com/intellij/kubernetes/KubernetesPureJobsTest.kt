package com.intellij.kubernetes

import com.intellij.kubernetes.api.FlowProcessBuilder
import com.intellij.kubernetes.api.KubeConfigEx
import com.intellij.kubernetes.api.addConsoleParameters
import com.intellij.kubernetes.api.settings.KubernetesLogsGlobalSettings
import com.intellij.kubernetes.api.settings.LogHighlightingPattern
import com.intellij.kubernetes.api.addPodContainerParameters
import com.intellij.kubernetes.api.nullIfAllNamespaces
import com.intellij.kubernetes.api.plus
import com.intellij.kubernetes.api.toNamespaceParameter
import com.intellij.kubernetes.api.toOutputParameter
import com.intellij.kubernetes.logs.ansiToJColor
import com.intellij.kubernetes.logs.parseStringWithAnsi
import com.intellij.kubernetes.logs.pattern.matching.LogPatternMatchingModel
import com.intellij.kubernetes.logs.pattern.matching.WILDCARD
import com.intellij.kubernetes.logs.stripAnsi
import com.intellij.kubernetes.logs.getPodsForCronJob
import com.intellij.kubernetes.logs.getPodsForDeployment
import com.intellij.kubernetes.telepresence.parseInterceptionsList
import com.intellij.kubernetes.view.ui.settings.KubernetesLogsSettingsPanel
import com.intellij.kubernetes.wsl.WslOrNativePath
import com.intellij.ui.table.JBTable
import io.kubernetes.client.openapi.models.V1CronJob
import io.kubernetes.client.openapi.models.V1Deployment
import io.kubernetes.client.openapi.models.V1DeploymentSpec
import io.kubernetes.client.openapi.models.V1LabelSelector
import io.kubernetes.client.openapi.models.V1ObjectMeta
import io.kubernetes.client.openapi.models.V1Pod
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.host.StandIn

class KubernetesPureJobsTest {

  @Test
  fun `kubectl arguments are built from namespace, output and container flags`() {
    val builder = FlowProcessBuilder(null, WslOrNativePath.create("kubectl"))
    builder.addParameter("logs")
    builder.addPodContainerParameters("web-1", "app")
    builder.addConsoleParameters(stdin = true, tty = false)
    builder.addParameter("dev".toNamespaceParameter())
    builder.addParameter("yaml".toOutputParameter())
    assertEquals(listOf("kubectl", "logs", "web-1", "--container=app", "--stdin=true", "--tty=false", "--namespace=dev", "--output=yaml"),
                 builder.createCommandLine().getCommandLineList(null))
    assertEquals("--all-namespaces", "Kubernetes.All.Namespaces.Label".toNamespaceParameter())
    assertNull("Kubernetes.All.Namespaces.Label".nullIfAllNamespaces())
  }

  @Test
  fun `merged kubeconfigs keep both entry lists and a current context set on one side only`() {
    val first = KubeConfigEx(contexts = listOf(mapOf("name" to "a", "context" to mapOf("cluster" to "c", "user" to "u")))).apply { setContext("a") }
    val second = KubeConfigEx(contexts = listOf(mapOf("name" to "b")))
    val merged = first + second
    assertEquals(listOf("a", "b"), merged.contexts.map { (it as Map<*, *>)["name"] })
    assertEquals("a", merged.currentContext)
    assertNull((first + KubeConfigEx().apply { setContext("b") }).currentContext)
  }

  @Test
  fun `ANSI escapes colour the segments they precede and are stripped from plain text`() {
    val line = "plain \u001b[31mred\u001b[0m end"
    assertEquals("plain red end", stripAnsi(line))
    val segments = parseStringWithAnsi(line)
    assertEquals(listOf("plain ", "red", " end"), segments.map { it.text })
    assertEquals("\u001b[31m", segments[1].code)
    assertEquals(java.awt.Color.RED.rgb, ansiToJColor("\u001b[38;2;255;0;0m")?.rgb)
  }

  @Test
  fun `highlighter patterns assigned back to the settings are kept`() {
    val settings = KubernetesLogsGlobalSettings()
    settings.logsHighlighters.add(LogHighlightingPattern(true, "ERROR"))
    settings.logsHighlighters = settings.logsHighlighters
    assertEquals(listOf("ERROR"), settings.logsHighlighters.map { it.pattern })
  }

  @Test
  fun `a highlighter row edited in the settings panel is a change, also after apply, and reset undoes it`() {
    val project = StandIn.project()
    KubernetesLogsGlobalSettings.getInstance().logsHighlighters = mutableListOf(LogHighlightingPattern(true, "ERROR"))
    val panel = KubernetesLogsSettingsPanel(project).apply { reset() }
    fun find(c: java.awt.Container): JBTable? = c.components.firstNotNullOfOrNull { it as? JBTable ?: (it as? java.awt.Container)?.let(::find) }
    val rows = find(panel)!!.model
    assertFalse(panel.isModified())
    rows.setValueAt(false, 0, 0)
    assertTrue(panel.isModified())
    panel.reset()
    assertEquals(true, KubernetesLogsGlobalSettings.getInstance().logsHighlighters.single().enabled)
    panel.apply()
    rows.setValueAt(false, 0, 0)
    assertTrue(panel.isModified())
  }

  @Test
  fun `pods are matched by every label of the selector`() {
    fun pod(name: String, vararg labels: Pair<String, String>) = V1Pod().metadata(V1ObjectMeta().name(name).labels(mapOf(*labels)))
    val deployment = V1Deployment().spec(V1DeploymentSpec().selector(V1LabelSelector().matchLabels(mapOf("app" to "web", "tier" to "fe"))))
    val pods = listOf(pod("a", "app" to "web", "tier" to "fe", "x" to "y"), pod("b", "app" to "web"), pod("c"))
    assertEquals(listOf("a"), getPodsForDeployment(pods, deployment).map { it.metadata!!.name })
    assertEquals(emptyList<V1Pod>(), getPodsForDeployment(pods, V1Deployment()))
    val cronJob = V1CronJob().metadata(V1ObjectMeta().name("nightly"))
    val jobPod = pod("j", "batch.kubernetes.io/job-name" to "nightly-2840")
    assertEquals(listOf(jobPod), getPodsForCronJob(listOf(jobPod, pods[0]), cronJob))
  }

  @Test
  fun `telepresence list output gives one interception per intercepted workload`() {
    val output = """
      web : intercepted
          Intercept name    : web-dev
          State             : ACTIVE
          Destination       : localhost:8080
          Intercepting      : all TCP requests
      db  : ready to intercept (traffic-agent not yet installed)
    """.trimIndent().lines()
    val interceptions = output.parseInterceptionsList()
    assertEquals(1, interceptions.size)
    with(interceptions.single()) {
      assertEquals("web", workload)
      assertEquals("web-dev", interceptName)
      assertEquals("ACTIVE", state)
      assertEquals("localhost:8080", destination)
      assertEquals("all TCP requests", intercepting)
    }
  }

  @Test
  fun `log messages that differ in some words share a pattern with wildcards there`() {
    val model = LogPatternMatchingModel()
    model.add("user alice logged in")
    model.add("user bob logged in")
    model.add("disk full")
    val pattern = model.clusters().single { it.tokens().size == 4 }
    assertEquals(listOf("user", WILDCARD, "logged", "in"), pattern.tokens())
    assertEquals(2, pattern.sightings())
    assertEquals(true, pattern.fitsCluster("user carol logged in"))
    assertEquals(false, pattern.fitsCluster("user carol logged out"))
  }
}
