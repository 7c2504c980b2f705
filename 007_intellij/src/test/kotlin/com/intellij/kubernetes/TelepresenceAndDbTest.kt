package com.intellij.kubernetes

import com.intellij.clouds.kubernetes.db.KubernetesPortForwardingDataSourceOptionProvider
import com.intellij.clouds.kubernetes.db.getPortFromUrl
import com.intellij.database.dataSource.DatabaseDriverImpl
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.kubernetes.api.ProcessFlowEvent
import com.intellij.kubernetes.telepresence.CommandFilter
import com.intellij.kubernetes.telepresence.MergingMutexEvaluation
import com.intellij.kubernetes.telepresence.PasswordPrompter
import com.intellij.kubernetes.telepresence.TelepresenceConsoleFilterProvider
import com.intellij.kubernetes.telepresence.debugWithTelepresence.isTelepresenceApplicableForRunConfiguration
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.LicenceRefusal
import standin.host.StandIn
import java.util.concurrent.CancellationException
import javax.swing.Icon

class TelepresenceAndDbTest {

  @Test
  fun `console links cover the command only where the output asks to run it, and only helm commands run by themselves`() {
    val filters = TelepresenceConsoleFilterProvider().getDefaultFilters(StandIn.project()).filterIsInstance<CommandFilter>()
    val line = "telepresence: error: please run 'telepresence quit -s' and retry"
    // applyFilter gets the document offset at the line's end, here as if the line began at offset
    // 100; link offsets come back as document offsets, hence the subtraction of 100 below.
    val quit = filters.single { it.applyFilter(line, 100 + line.length) != null }
    val link = quit.applyFilter(line, 100 + line.length)!!
    assertEquals("telepresence quit -s", line.substring(link.highlightStartOffset - 100, link.highlightEndOffset - 100))
    // The bare command, without the surrounding "please run '...'", gets a link from no filter.
    assertTrue(filters.all { it.applyFilter("telepresence quit -s", 20) == null })
    val install = "Traffic manager not found: please run 'telepresence helm install'"
    // Only the helm install link runs by itself; the quit link waits for a click.
    assertEquals(listOf(false, true), listOf(quit, filters.single { it.applyFilter(install, install.length) != null }).map { it.autoInvoke })
  }

  @Test
  fun `sudo and PIV PIN prompts ask for a secret, other output does not`() = runBlocking(ModalityState.nonModal().asContextElement()) {
    val prompter = PasswordPrompter(StandIn.project())
    // Tests run headless, so the password dialog is cancelled: a prompt seen shows as that cancellation.
    suspend fun asksFor(text: String) = try {
      prompter(ProcessFlowEvent.OnProcessOutput.OnStdOut(ProcessEvent(ProcessHandler(), text)))
      false
    }
    catch (e: CancellationException) {
      true
    }
    // The last text mentions a password and ends in a colon yet is not a prompt. The first is
    // still a prompt with its trailing space and newline.
    assertEquals(listOf(true, true, true, false, false),
                 listOf("[sudo] password for dev: \n", "Password:", "Please enter PIN for 'PIV Card Holder':",
                        "Launching Telepresence User Daemon", "the password for dev was wrong:").map { asksFor(it) })
  }

  @Test
  fun `callers arriving during an evaluation share the next one, and its failure`() = runBlocking {
    val gate = CompletableDeferred<Unit>()
    var evaluations = 0
    // Evaluation 2 fails, so the callers that share it get the same failure rather than a fresh
    // try.
    val evaluation = MergingMutexEvaluation {
      val n = ++evaluations
      gate.await()
      if (n == 2) error("daemon down")
      n
    }
    // UNDISPATCHED runs each call up to its first suspension right away, so the first caller is
    // evaluating before the other two arrive.
    val first = async(start = UNDISPATCHED) { evaluation() }
    val waiting = List(2) { async(start = UNDISPATCHED) { runCatching { evaluation() } } }
    gate.complete(Unit)
    assertEquals(1, first.await())
    assertEquals(listOf("daemon down", "daemon down"), waiting.map { it.await().exceptionOrNull()?.message })
    // Two evaluations, not three: the two waiting callers were merged into one.
    assertEquals(2, evaluations)
  }

  @Test
  fun `callers still waiting when the evaluating one is cancelled share a new evaluation`() = runBlocking {
    // gates[1] is never completed, so evaluation 2 only ends by cancellation.
    val gates = List(3) { CompletableDeferred<Unit>() }
    var evaluations = 0
    val evaluation = MergingMutexEvaluation {
      val n = ++evaluations
      gates[n - 1].await()
      n
    }
    val first = async(start = UNDISPATCHED) { evaluation() }
    val second = async(start = UNDISPATCHED) { evaluation() }
    val rest = List(2) { async(start = UNDISPATCHED) { evaluation() } }
    gates[0].complete(Unit)
    assertEquals(1, first.await())
    // Wait until the second caller has started evaluation 2; before that there is nothing to
    // cancel.
    while (evaluations < 2) yield()
    // Cancelling the evaluating caller must not pass its cancellation on to the callers waiting on
    // it.
    second.cancel()
    gates[2].complete(Unit)
    assertEquals(listOf(3, 3), rest.awaitAll())
    assertTrue(second.isCancelled)
    assertEquals(3, evaluations)
  }

  @Test
  fun `the port of a data source is read from its JDBC URL`() {
    // The port comes back as the text of the URL, not a number.
    assertEquals("5432", "jdbc:postgresql://db.cluster.local:5432/orders?ssl=true".getPortFromUrl())
  }

  @Test
  fun `port forwarding is offered for data sources whose URL has a host and a port`() {
    val driver = DatabaseDriverImpl("postgresql", "org.postgresql.Driver")
    fun dataSource(url: String) = driver.createDataSource("orders").apply { this.url = url }
    val provider = KubernetesPortForwardingDataSourceOptionProvider()
    // A URL without a port, or a file URL with no host, is not offered.
    assertEquals(listOf(true, false, false),
                 listOf("jdbc:postgresql://db.cluster.local:5432/orders", "jdbc:postgresql://db.cluster.local/orders", "jdbc:sqlite:/tmp/orders.db")
                   .map { provider.isApplicable(dataSource(it)) })
  }

  @Test
  fun `debugging with Telepresence is offered only for the allowed run configuration types`() {
    val project = StandIn.project()
    fun settings(typeId: String) = object : RunnerAndConfigurationSettings {
      override fun getConfiguration(): RunConfiguration? = null
      override fun getFactory() = object : ConfigurationFactory(object : ConfigurationType {
        override fun getId() = typeId
        override fun getDisplayName() = typeId
        override fun getConfigurationTypeDescription() = typeId
        override fun getIcon(): Icon? = null
        override fun getConfigurationFactories() = emptyArray<ConfigurationFactory>()
      }) {}
    }
    val key = "kubernetes.debug.with.telepresence.allowed.configuration.types"
    // Mixed ';' and ',' separators and a blank entry, so parsing must accept both and skip blanks.
    Registry.setValue(key, "Application;JUnit, ,SpringBoot")
    try {
      // "Unit" is inside "JUnit", yet is refused: entries match whole type ids.
      assertFalse(isTelepresenceApplicableForRunConfiguration(settings("Unit"), project))
      // An allowed type goes on to the configured contexts, which lie behind the edition check.
      val refused = runCatching { isTelepresenceApplicableForRunConfiguration(settings("JUnit"), project) }.exceptionOrNull()
      // The refusal may come wrapped, so the whole cause chain is searched.
      assertTrue(generateSequence(refused) { it.cause }.any { it is LicenceRefusal }, "$refused")
      // With the button off, even an allowed type is refused before the edition check is reached.
      Registry.setValue("kubernetes.debug.with.telepresence.button", false)
      assertFalse(isTelepresenceApplicableForRunConfiguration(settings("JUnit"), project))
    }
    finally {
      // Registry values outlive the test, so both are put back for later tests.
      Registry.setValue(key, "")
      Registry.setValue("kubernetes.debug.with.telepresence.button", true)
    }
  }
}
