package org.jetbrains.idea.maven.ext.profiler

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import org.jetbrains.idea.maven.ext.MavenExtBundle
import org.jetbrains.idea.maven.model.MavenPlugin
import org.jetbrains.idea.maven.project.MavenProject

/**
 * The logger is named after MavenParametersPatcher and is shared across the package.
 */
internal val LOG = Logger.getInstance(MavenParametersPatcher::class.java)

/** How the agent was put into the last patched Maven run of a configuration. */
val forkingStrategyKey: Key<ParametersUpdateStrategy> = Key.create("maven.profiler.forking.strategy")

/**
 * A Maven goal whose Java code can be profiled: the goals that start it, the plug-in that runs it, the property through which
 * the command line passes JVM options to it, and the plug-in parameter that property sets.
 */
sealed class MavenProfileableGoal(private val goals: Set<String>,
                                  private val pluginGroupId: String,
                                  private val pluginArtifactId: String,
                                  val propertyName: String,
                                  private val parameterName: String) {
  fun getPlugin(mavenProject: MavenProject): MavenPlugin? = mavenProject.findPlugin(pluginGroupId, pluginArtifactId)

  // A missing plug-in or parameter gives an analyzer with no configured value, so nothing is kept.
  fun getPluginAnalyzer(mavenProject: MavenProject): PluginAnalyzer =
    PluginAnalyzer(propertyName, getPlugin(mavenProject)?.configurationElement?.getChildTextTrim(parameterName))

  // Goals are tried in the given list's order. For example, ["clean", "test", "exec:java"] gives
  // SurefireTest. ExecJava and ExecExec share exec.args and differ only in their goals.
  companion object {
    // This is lazy because the entries are subclass objects, and building the list while
    // MavenProfileableGoal itself is being initialized could read them before they exist.
    private val all by lazy { listOf(ExecJava, ExecExec, SurefireTest, FailsafeTest) }

    /** The first of the goals that runs profileable code, or null when none does. */
    fun fromList(goals: List<String>): MavenProfileableGoal? = goals.firstNotNullOfOrNull { goal -> all.firstOrNull { goal in it.goals } }
  }
}

object ExecJava : MavenProfileableGoal(setOf("exec:java"), "org.codehaus.mojo", "exec-maven-plugin", "exec.args", "commandlineArgs")

object ExecExec : MavenProfileableGoal(setOf("exec:exec"), "org.codehaus.mojo", "exec-maven-plugin", "exec.args", "commandlineArgs")

/**
 * The bare phase "test" counts as well, since running it invokes surefire:test.
 */
object SurefireTest : MavenProfileableGoal(setOf("test", "surefire:test"), "org.apache.maven.plugins", "maven-surefire-plugin",
                                           "argLine", "argLine")

/**
 * "verify" runs the integration-test phase on its way, so it starts failsafe too.
 */
object FailsafeTest : MavenProfileableGoal(setOf("integration-test", "verify", "failsafe:integration-test"), "org.apache.maven.plugins",
                                           "maven-failsafe-plugin", "argLine", "argLine")

/**
 * What the plug-in's configuration in the pom gives the parameter that the property sets. A value that refers to the property
 * (`${argLine}` or `@{argLine}`) takes the property's value in, so only a value without the reference is one to keep.
 */
class PluginAnalyzer(private val propertyName: String, private val configuredValue: String?) {
  /**
   * For example, "-Xmx1g" is kept and "-Xmx1g ${argLine}" is not. The value is null when nothing
   * is configured.
   */
  val valueToKeep: String?
    get() = configuredValue?.takeUnless { "\${$propertyName}" in it || "@{$propertyName}" in it }
}

class NoProfileableGoalsException : RuntimeException(MavenExtBundle.message("maven.profiler.no.profileable.goals"))

class ProjectHasSubmodulesAndNotExecJavaGoalException : RuntimeException(MavenExtBundle.message("maven.profiler.submodules.not.exec.java"))
