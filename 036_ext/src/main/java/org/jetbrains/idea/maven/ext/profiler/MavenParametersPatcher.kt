/*
 * Adjusts the Java parameters of a Maven run for profiling. From the run's goals it picks how
 * agent parameters reach the profiled JVM: in the same JVM, in a single fork, or in many forks. It
 * stores that choice on the configuration under forkingStrategyKey and applies it. For test goals,
 * fork settings come from the plugin configuration, with ${...} references resolved against
 * command-line properties first and POM properties second. Names defined in both places are
 * gathered and logged as a warning once patching ends.
 */
package org.jetbrains.idea.maven.ext.profiler

import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.configurations.ParametersList
import org.jetbrains.idea.maven.dom.MavenDomUtil
import org.jetbrains.idea.maven.dom.MavenPropertyResolver
import org.jetbrains.idea.maven.dom.model.MavenDomProjectModel
import org.jetbrains.idea.maven.execution.MavenRunConfiguration
import org.jetbrains.idea.maven.project.MavenProject

class MavenParametersPatcher(val configuration: MavenRunConfiguration, val mavenProject: MavenProject) {
  private val possiblyIgnoredCommandLineBasedValues = mutableSetOf<String>()

  /**
   * Throws NoProfileableGoalsException when no goal qualifies. The agent parameters are requested
   * only after a strategy is found, and the warning is logged even if the update throws.
   */
  fun doPatch(params: JavaParameters, agentParametersProvider: () -> List<String>) {
    val programParametersList = params.programParametersList
    val updateStrategy = determineUpdateStrategy(programParametersList) ?: throw NoProfileableGoalsException()
    configuration.putUserData(forkingStrategyKey, updateStrategy)
    try {
      updateStrategy.doUpdate(params, agentParametersProvider())
    }
    finally {
      logPossiblyIgnoredCommandLineBasedValues()
    }
  }

  private fun determineUpdateStrategy(parametersList: ParametersList): ParametersUpdateStrategy? {
    val goals = configuration.runnerParameters.goals
    val goal = MavenProfileableGoal.fromList(goals) ?: return null
    // Only ExecJava is accepted for a project with submodules; any other goal throws.
    if (goal !is ExecJava && mavenProject.modulePaths.isNotEmpty()) {
      throw ProjectHasSubmodulesAndNotExecJavaGoalException()
    }
    return when (goal) {
      ExecJava -> ParametersUpdateStrategy.SameVm
      ExecExec -> ParametersUpdateStrategy.SingleFork(goal.propertyName, false, goal.getPluginAnalyzer(mavenProject))
      else -> determineUpdateStrategyForTests(goal, parametersList)
    }

  }

  /**
   * Missing values default to forkMode "once", forkCount "1" and reuseForks "true". Examples:
   * forkCount "0" gives SameVm; "1" with reuseForks "true" gives SingleFork; "1" with reuseForks
   * "false", or "2", gives ManyForks. The !! throws if the POM has no DOM model.
   */
  private fun determineUpdateStrategyForTests(goal: MavenProfileableGoal, parametersList: ParametersList): ParametersUpdateStrategy {
    val projectModel = MavenDomUtil.getMavenDomProjectModel(configuration.project, mavenProject.file)!!
    val runtimeProperties = getDynamicConfigurationProperties(mavenProject, projectModel, parametersList)
    fun getEffectiveValue(propertyName: String) = getEffectivePropertyValue(goal, propertyName, propertyName, runtimeProperties)
    val forkMode = getEffectiveValue("forkMode") ?: "once"
    val forkCount = getEffectiveValue("forkCount") ?: "1"
    val reuseForks = getEffectiveValue("reuseForks") ?: "true"
    return when (forkMode) {
      "always" -> ParametersUpdateStrategy.ManyForks
      "never" -> ParametersUpdateStrategy.SameVm
      "perthread" -> {
        // threadCount is read from the command line only, and a missing or non-numeric value
        // counts as 0, which gives ManyForks.
        val threadCount = parametersList.getPropertyValue("threadCount")?.toIntOrNull() ?: 0
        if (threadCount == 1) {
          ParametersUpdateStrategy.SingleFork(goal.propertyName, true, goal.getPluginAnalyzer(mavenProject))
        }
        else {
          ParametersUpdateStrategy.ManyForks
        }
      }

      else -> if (forkCount == "0") ParametersUpdateStrategy.SameVm else if (forkCount == "1" && reuseForks == "true") ParametersUpdateStrategy.SingleFork(goal.propertyName, true, goal.getPluginAnalyzer(mavenProject)) else ParametersUpdateStrategy.ManyForks
    }
  }

  /**
   * Uses the element's text when present, or the ${name} placeholder otherwise. Literal text such
   * as "2" comes back unchanged, while an unresolved reference yields null.
   */
  private fun getEffectivePropertyValue(goal: MavenProfileableGoal, propertyName: String, configAttributeName: String = propertyName, runtimeProperties: (String) -> String?): String? {
    val plugin = goal.getPlugin(mavenProject)
    val config = plugin?.configurationElement
    val propertyValuePlaceholder = "\${$propertyName}"
    val text = config?.getChild(configAttributeName)?.textTrim ?: propertyValuePlaceholder
    val resolvedPropertyValue = resolveRuntimeProperty(text, runtimeProperties)
    return resolvedPropertyValue.takeIf { it != propertyValuePlaceholder }
  }

  /**
   * A command-line -D value wins over a POM property. Names defined in both are recorded for the
   * warning because plugin configuration may still bind the POM value.
   */
  private fun getDynamicConfigurationProperties(mavenProject: MavenProject, domModel: MavenDomProjectModel, parametersList: ParametersList): (String) -> String? {
    val staticProperties = MavenPropertyResolver.collectPropertyMapFromDOM(mavenProject, domModel)
    return { name ->
      val commandLineBasedValue = parametersList.getPropertyValue(name)
      val staticPropertiesBasedValue = staticProperties[name]
      if (commandLineBasedValue != null && staticPropertiesBasedValue != null) {
        possiblyIgnoredCommandLineBasedValues.add(name)
      }
      commandLineBasedValue ?: staticPropertiesBasedValue
    }
  }

  // Follows ${...} references until the value no longer changes.
  private fun resolveRuntimeProperty(property: String, runtimeProperties: (String) -> String?): String? {
    var previousValue: String? = null
    var currentValue = getImmediateReferencedValue(property, runtimeProperties)
    while (previousValue != currentValue) {
      previousValue = currentValue
      if (currentValue != null) {
        currentValue = getImmediateReferencedValue(currentValue, runtimeProperties)
      }
    }
    return currentValue
  }

  private fun getImmediateReferencedValue(property: String, runtimeProperties: (String) -> String?): String? {
    // A string with no reference is returned as it is.
    val referencedPropertyName = PROPERTY_REGEX.find(property)?.groups?.get(1)?.value ?: return property
    return runtimeProperties(referencedPropertyName)
  }

  private fun logPossiblyIgnoredCommandLineBasedValues() {
    if (possiblyIgnoredCommandLineBasedValues.isEmpty()) {
      return
    }
    LOG.warn("The following properties defined in command line may be ignored if they are referenced from plugin configuration: ${possiblyIgnoredCommandLineBasedValues.joinToString(", ")}")
  }

  companion object {
    /**
     * Matches "${", then the shortest non-empty name up to the next "}"; group 1 is the name.
     */
    private val PROPERTY_REGEX = "\\$\\{(.+?)}".toRegex()
  }
}
