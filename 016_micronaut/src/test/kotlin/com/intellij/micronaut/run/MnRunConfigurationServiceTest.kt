package com.intellij.micronaut.run

import com.intellij.execution.RunManager
import com.intellij.execution.ui.ModuleClasspathCombo
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.ModuleListener
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.Main
import standin.host.StandIn
import standin.host.StandInContainer
import java.io.File
import java.io.OutputStream
import java.io.PrintStream

class MnRunConfigurationServiceTest {
  /**
   * The module reports itself as never disposed for the whole test.
   */
  private class App(private val project: Project, private val name: String) : StandInContainer(), Module {
    override fun getName(): String = name
    override fun getProject(): Project = project
    override fun isDisposed(): Boolean = false
  }

  private fun configurations(project: Project): List<MnRunConfiguration> =
    RunManager.getInstance(project).getConfigurationsList(mnRunConfigurationType()).filterIsInstance<MnRunConfiguration>()

  @Test
  fun `a module gets one run configuration of its application class, whose editor carries the module, class and program arguments over`() {
    assertEquals(0, Main.run(arrayOf(File("").absolutePath), PrintStream(OutputStream.nullOutputStream())))
    val project = StandIn.project()
    val module = App(project, "shop")
    // the host tells the registered listener of a module that an import adds; without Micronaut it is left alone
    project.messageBus.syncPublisher(ModuleListener.TOPIC).modulesAdded(project, listOf(module))
    // Counted after the module listener ran, so only what the service adds below changes the
    // count.
    val before = configurations(project).size

    val service = MnRunConfigurationService.getInstance(project)
    service.createRunConfiguration(module) { "shop.Application" }
    // Creation is awaited by polling every 20 ms, for up to 10 seconds, until the count grows.
    val deadline = System.currentTimeMillis() + 10_000
    while (configurations(project).size == before && System.currentTimeMillis() < deadline) Thread.sleep(20)
    // A second request for the same module and class must add nothing; the 200 ms pause gives it
    // time to do so if it would.
    service.createRunConfiguration(module) { "shop.Application" }
    Thread.sleep(200)

    val created = configurations(project).filter { it.configurationModule.module == module }
    assertEquals(listOf("shop.Application"), created.map { it.mainClassName })
    assertEquals(before + 1, configurations(project).size)
    // The settings are named by the simple class name: shop.Application gives Application.
    assertEquals("Application", RunManager.getInstance(project).allSettings.single { it.configuration == created[0] }.name)

    @Suppress("UNCHECKED_CAST")
    val editor = created[0].configurationEditor as SettingsEditor<MnRunConfiguration>
    val moduleCombo = editor.component.components.filterIsInstance<ModuleClasspathCombo>().single()
    created[0].programParameters = "--port 8081"
    // resetFrom fills the editor, and applyTo writes it into a fresh template configuration, so
    // the checks below show which values carry over.
    editor.resetFrom(created[0])
    assertEquals(module, moduleCombo.selectedModule)
    val other = created[0].factory!!.createTemplateConfiguration(project) as MnRunConfiguration
    editor.applyTo(other)
    assertEquals("shop.Application", other.mainClassName)
    assertEquals("--port 8081", other.programParameters)
    assertEquals(module, other.configurationModule.module)
  }
}
