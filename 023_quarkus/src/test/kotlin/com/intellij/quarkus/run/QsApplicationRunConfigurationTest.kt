package com.intellij.quarkus.run

import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.util.Key
import com.intellij.quarkus.run.application.QsApplicationConfigurationType
import com.intellij.quarkus.run.application.QsApplicationRunConfiguration
import com.intellij.quarkus.run.application.QsKillableProcessHandler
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

  /** A configuration of the registered type, running a main class that echoes the key "r" and waits for Enter. */
  private fun configuration(): QsApplicationRunConfiguration {
    // Starts the host from the working directory with its output discarded; each call starts it
    // again.
    assertEquals(0, Main.run(arrayOf(File("").absolutePath), PrintStream(OutputStream.nullOutputStream())))
    // The last registered instance of the type is used.
    val type = Extensions.get("com.intellij.configurationType").filterIsInstance<QsApplicationConfigurationType>().last()
    val configuration = type.configurationFactories.single().createTemplateConfiguration(StandIn.project()) as QsApplicationRunConfiguration
    // The program prints "r" and flushes it, so the output reaches the handler before the program
    // blocks on input. It reads until a carriage return (13), and at end of input it returns
    // without printing "confirmed". args[0] is the program parameter "dev".
    val main = Files.writeString(dir.resolve("Dev.java"), """
      public class Dev {
        public static void main(String[] args) throws Exception {
          System.out.print("r");
          System.out.flush();
          for (int key = System.in.read(); key != 13; key = System.in.read()) if (key < 0) return;
          System.out.println("confirmed " + args[0]);
        }
      }""")
    // The configuration gets the path of the written source file.
    configuration.mainClassName = main.toString()
    configuration.programParameters = "dev"
    return configuration
  }

  @Test
  fun `a dev mode run in an emulated terminal confirms the echoed command with Enter`() {
    val configuration = configuration()
    configuration.setEmulateTerminal(true)
    val executor = DefaultRunExecutor.getRunExecutorInstance()
    // An empty environment is enough to build the state; the runner answers only its ID.
    val handler = configuration.getState(executor, object : ExecutionEnvironment {}).execute(executor, ProgramRunner<Nothing> { "Run" }).processHandler
    assertTrue(handler is QsKillableProcessHandler)
    // A synchronized buffer, since output arrives on the handler's reader threads, not the test
    // thread.
    val output = StringBuffer()
    // The listener is added before startNotify, so no output is missed.
    handler.addProcessListener(object : ProcessListener {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
        output.append(event.text)
      }
    })
    handler.startNotify()
    // Waits up to 30 s. A process still waiting for Enter is destroyed before the test fails, so
    // it does not outlive the test.
    val ended = handler.waitFor(30_000)
    if (!ended) handler.destroyProcess()
    assertTrue(ended, "the process waited for Enter: $output")
    // This is printed only after the program has read a carriage return, with "dev" as its
    // argument.
    assertTrue(output.contains("confirmed dev"), output.toString())
  }

  @Test
  fun `the editor of the configuration carries its main class and terminal setting over`() {
    val configuration = configuration()
    configuration.setEmulateTerminal(true)
    @Suppress("UNCHECKED_CAST")
    val editor = configuration.configurationEditor as SettingsEditor<QsApplicationRunConfiguration>
    // Getting the component makes the editor build its fields before resetFrom fills them.
    editor.component
    editor.resetFrom(configuration)
    // A fresh template, so its values can come only from the editor.
    val other = configuration.factory!!.createTemplateConfiguration(configuration.project) as QsApplicationRunConfiguration
    editor.applyTo(other)
    assertEquals(configuration.mainClassName, other.mainClassName)
    assertTrue(other.emulateTerminal())
  }

  @Test
  fun `the terminal setting is stored with the configuration and read back`() {
    val configuration = configuration()
    configuration.setEmulateTerminal(true)
    // The setting must survive a round trip through the stored XML element.
    val element = Element("configuration")
    configuration.writeExternal(element)
    val other = configuration.factory!!.createTemplateConfiguration(configuration.project) as QsApplicationRunConfiguration
    other.readExternal(element)
    assertTrue(other.emulateTerminal())
  }
}
