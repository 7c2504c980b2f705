package org.jetbrains.idea.maven.ext.profiler

import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.JavaProgramPatcher
import org.jetbrains.idea.maven.execution.MavenRunConfiguration
import org.jetbrains.idea.maven.execution.MavenRunnerParameters
import org.jetbrains.idea.maven.ext.TestHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class MavenParametersPatcherTest {
  private val project = TestHost.project

  @TempDir
  lateinit var dir: Path

  private val agent = listOf("-agentpath:/opt/profiler/agent.so=port=10001")

  private fun patch(goals: List<String>, programParameters: List<String> = emptyList(), modules: String = ""): Pair<MavenRunConfiguration, JavaParameters> {
    val pom = dir.resolve("pom.xml")
    // modules lets a test turn the pom into one that has submodules.
    Files.writeString(pom, "<project><groupId>g</groupId><artifactId>app</artifactId><version>1</version>$modules</project>")
    val configuration = MavenRunConfiguration(project, MavenRunnerParameters(dir.toString(), goals))
    val params = JavaParameters()
    params.programParametersList.addAll(programParameters)
    // the profiler gives the agent to Maven's VM; the Maven runner lets the registered patchers move it
    params.vmParametersList.addAll(agent)
    // patchAll runs every registered patcher, MavenProfilerProgramPatcher among them.
    JavaProgramPatcher.patchAll(DefaultRunExecutor.getRunExecutorInstance(), configuration, params)
    return configuration to params
  }

  @Test
  fun execJavaRunsInMavensVmSoTheAgentGoesToItsVmOptions() {
    val (configuration, params) = patch(listOf("compile", "exec:java"))
    // The program parameters get nothing, and the agent stays among Maven's VM options.
    assertEquals(agent, params.vmParametersList)
    assertSame(ParametersUpdateStrategy.SameVm, configuration.getUserData(forkingStrategyKey))
  }

  @Test
  fun execExecForksSoTheAgentGoesInFrontOfItsArguments() {
    val (configuration, params) = patch(listOf("exec:exec"), listOf("-Dexec.args=-classpath %classpath app.Main"))
    // exec.args for exec:exec ends with the main class, so the agent must come before -classpath.
    assertEquals(listOf("-Dexec.args=${agent.single()} -classpath %classpath app.Main"), params.programParametersList)
    assertEquals(emptyList<String>(), params.vmParametersList)
    assertEquals("exec.args", (configuration.getUserData(forkingStrategyKey) as ParametersUpdateStrategy.SingleFork).propertyName)
  }

  @Test
  fun goalsWithoutProfileableCodeAndForkedGoalsInProjectsWithModulesAreRefused() {
    assertThrows<NoProfileableGoalsException> { patch(listOf("clean", "install")) }
    // A forked goal in a project with modules is refused. In such a project only exec:java, which
    // runs in Maven's VM, gets through.
    assertThrows<ProjectHasSubmodulesAndNotExecJavaGoalException> { patch(listOf("exec:exec"), modules = "<modules><module>a</module></modules>") }
  }
}
