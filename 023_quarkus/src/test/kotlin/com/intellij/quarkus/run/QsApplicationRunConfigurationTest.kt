package com.intellij.quarkus.run

import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.LibraryOrderEntry
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.OrderEntry
import com.intellij.openapi.roots.OrderRootType
import com.intellij.openapi.roots.libraries.Library
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.quarkus.run.application.QsApplicationCommandLineState
import com.intellij.quarkus.run.application.QsApplicationConfigurationType
import com.intellij.quarkus.run.application.QsApplicationRunConfiguration
import com.intellij.quarkus.run.application.QsKillableProcessHandler
import com.intellij.util.messages.MessageBus
import org.jdom.Element
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.Extensions
import standin.host.Main
import standin.host.StandIn
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

class QsApplicationRunConfigurationTest {
  @TempDir
  lateinit var dir: Path

  /** A module whose SDK is the running JDK and whose one library has the test folder as its classes. */
  private val module: Module = object : UserDataHolderBase(), Module {
    private val roots = object : ModuleRootManager() {
      override fun getSdk(): Sdk = object : Sdk {
        override fun getName() = "jdk"
        override fun getHomePath(): String = System.getProperty("java.home")
      }

      override fun getOrderEntries(): Array<OrderEntry> = arrayOf(object : LibraryOrderEntry {
        override fun getLibrary(): Library = object : Library {
          override fun getUrls(rootType: OrderRootType): Array<String> = arrayOf(VfsUtilCore.pathToUrl(dir.toString()))
        }
      })
    }

    override fun getName() = "app"
    override fun getProject() = StandIn.project()
    override fun getMessageBus(): MessageBus = project.messageBus
    override fun isDisposed() = false

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> getService(serviceClass: Class<T>): T? = if (serviceClass == ModuleRootManager::class.java) roots as T else null
  }

  /** A configuration of the registered type in the module, running a main class that echoes the key "r" and waits for Enter. */
  private fun configuration(): QsApplicationRunConfiguration {
    assertEquals(0, Main.run(arrayOf(File("").absolutePath), PrintStream(OutputStream.nullOutputStream())))
    val type = Extensions.get("com.intellij.configurationType").filterIsInstance<QsApplicationConfigurationType>().last()
    val configuration = type.configurationFactories.single().createTemplateConfiguration(StandIn.project()) as QsApplicationRunConfiguration
    val main = Files.writeString(dir.resolve("Dev.java"), """
      public class Dev {
        public static void main(String[] args) throws Exception {
          System.out.print("r");
          System.out.flush();
          for (int key = System.in.read(); key != 13; key = System.in.read()) if (key < 0) return;
          System.out.println("confirmed " + args[0]);
        }
      }""")
    configuration.mainClassName = main.toString()
    configuration.programParameters = "dev"
    configuration.setModule(module)
    return configuration
  }

  @Test
  fun `the run starts with the module's JDK and class path`() {
    val command = QsApplicationCommandLineState(configuration()).createJavaParameters().toCommandLine().getCommandLineList(null)
    assertEquals(Path.of(System.getProperty("java.home"), "bin", "java").toString(), command.first())
    assertEquals(dir.toString(), command[command.indexOf("-classpath") + 1])
  }

  @Test
  fun `a dev mode run in an emulated terminal confirms the echoed command with Enter`() {
    val configuration = configuration()
    configuration.setEmulateTerminal(true)
    val executor = DefaultRunExecutor.getRunExecutorInstance()
    val handler = configuration.getState(executor, object : ExecutionEnvironment {}).execute(executor, ProgramRunner<Nothing> { "Run" }).processHandler
    assertTrue(handler is QsKillableProcessHandler)
    val output = StringBuffer()
    handler.addProcessListener(object : ProcessListener {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
        output.append(event.text)
      }
    })
    handler.startNotify()
    val ended = handler.waitFor(30_000)
    if (!ended) handler.destroyProcess()
    assertTrue(ended, "the process waited for Enter: $output")
    assertTrue(output.contains("confirmed dev"), output.toString())
  }

  @Test
  fun `the editor of the configuration carries its main class and terminal setting over`() {
    val configuration = configuration()
    configuration.setEmulateTerminal(true)
    @Suppress("UNCHECKED_CAST")
    val editor = configuration.configurationEditor as SettingsEditor<QsApplicationRunConfiguration>
    editor.component
    editor.resetFrom(configuration)
    val other = configuration.factory!!.createTemplateConfiguration(configuration.project) as QsApplicationRunConfiguration
    editor.applyTo(other)
    assertEquals(configuration.mainClassName, other.mainClassName)
    assertTrue(other.emulateTerminal())
  }

  @Test
  fun `the terminal setting is stored with the configuration and read back`() {
    val configuration = configuration()
    configuration.setEmulateTerminal(true)
    val element = Element("configuration")
    configuration.writeExternal(element)
    val other = configuration.factory!!.createTemplateConfiguration(configuration.project) as QsApplicationRunConfiguration
    other.readExternal(element)
    assertTrue(other.emulateTerminal())
  }
}
