package org.jetbrains.idea.maven.ext.profiler

import com.intellij.execution.Executor
import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.runners.JavaProgramPatcher
import com.intellij.openapi.vfs.LocalFileSystem
import org.jetbrains.idea.maven.execution.MavenRunConfiguration
import org.jetbrains.idea.maven.project.MavenProjectsManager

/**
 * Where Maven runs are patched: the profiler gives a run its agent as options of Maven's own VM, and
 * [MavenParametersPatcher] moves them to the VM that runs the goals' code.
 */
class MavenProfilerProgramPatcher : JavaProgramPatcher() {
  override fun patchJavaParameters(executor: Executor, configuration: RunProfile, javaParameters: JavaParameters) {
    if (configuration !is MavenRunConfiguration) return
    val vmParameters = javaParameters.vmParametersList
    // Only agent options move. Every other VM option stays with Maven's VM.
    val agent = vmParameters.filter { it.startsWith("-agentpath:") || it.startsWith("-agentlib:") }
    if (agent.isEmpty()) return
    // The pom is looked for only in the run's working directory. Without one, or without a Maven
    // project for it, the agent stays in Maven's VM.
    val pom = configuration.runnerParameters.workingDirPath?.let { LocalFileSystem.getInstance().findFileByPath("$it/pom.xml") } ?: return
    val mavenProject = MavenProjectsManager.getInstance(configuration.project).findProject(pom) ?: return
    // Removal comes after every lookup that can return early, so such a return leaves the agent
    // where the profiler put it.
    vmParameters.removeAll(agent.toSet())
    MavenParametersPatcher(configuration, mavenProject).doPatch(javaParameters) { agent }
  }
}
