package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.codeWithMe.ClientId
import com.intellij.execution.RunManager
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironmentBuilder
import com.intellij.execution.runners.ProgramRunner
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.codeWithMe.model.CodeWithMeConfigurationTypeModel
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel
import com.jetbrains.codeWithMe.model.codeWithMeRunConfigurationsModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.OutputStream
import java.io.PrintStream

class HostConfigurationsTest {
  @Test
  fun `a host's configurations appear on the client under the host's types while it has them, and a run of one is asked of the host`() {
    val project = standin.host.StandIn.project()
    standin.host.Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream())) // registers plugin.xml's protocol listeners
    val runManager = RunManager.getInstance(project)
    val lifetime = LifetimeDefinition()
    // a client's session with the host, over a protocol that lives while the connection does
    val client = FrontendAppSession(ClientId("host-configurations"), Protocol(lifetime))
    ClientSessionsManager.registerAppSession(lifetime, client)
    // The protocol model is looked up per client, so this work runs under the client's id.
    ClientId.withClientId(client.clientId) {
      val model = project.frontendProjectSession.protocolModel.codeWithMeRunConfigurationsModel
      // The configurations below name this type by its id, "HostApp".
      model.configurationTypes.add(CodeWithMeConfigurationTypeModel("HostApp", "Application", "Runs a class", null, "app", null, true))
      model.configurations.add(CodeWithMeRunConfigurationModel("app:Main", "Main", "HostApp", true, null))
      // isExternalSystem makes this a ThinClientExternalRunConfiguration instead of a plain host
      // configuration.
      val build = CodeWithMeRunConfigurationModel("gradle:build", "build", "HostApp", true, null, isExternalSystem = true)
      model.configurations.add(build)

      val type = ConfigurationType.CONFIGURATION_TYPE_EP.extensionList.single { it.id == "HostApp" }
      val main = runManager.allSettings.single { it.name == "Main" }
      assertEquals(type, main.factory.type)
      // The local settings keep the host's unique id, "app:Main", and a run is asked of the host
      // by that id.
      assertEquals("app:Main", ThinClientRunConfigurationsHost.getInstance(project).getRemoteUniqueId(main))
      assertInstanceOf(ThinClientExternalRunConfiguration::class.java, runManager.allSettings.single { it.name == "build" }.configuration)
      // Removing the model removes the local settings too.
      model.configurations.remove(build)
      assertTrue(runManager.allSettings.none { it.name == "build" })

      val started = mutableListOf<Pair<String, Long>>()
      model.startRun.advise(lifetime) { started += it.uniqueId to it.executionId }
      val executor = DefaultRunExecutor.getRunExecutorInstance()
      val environment = ExecutionEnvironmentBuilder(project, executor).runProfile(main.configuration).build()
      // Executing the local state fires startRun with the host's id and the environment's
      // execution id. The runner passed does nothing.
      main.configuration.getState(executor, environment)!!.execute(executor, ProgramRunner<RunnerSettings> { "test" })
      assertEquals(listOf("app:Main" to environment.executionId), started)
    }
    // Ending the session's lifetime takes away both the host's types and its configurations.
    lifetime.terminate()
    assertTrue(ConfigurationType.CONFIGURATION_TYPE_EP.extensionList.none { it.id == "HostApp" })
    assertTrue(runManager.allSettings.none { it.name == "Main" })
  }
}
