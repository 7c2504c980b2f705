package org.jetbrains.idea.maven.ext.profiler

import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.configurations.ParametersList

/**
 * Where a Maven run gets the profiler agent's JVM options: Maven's own VM, or the forked VMs through a property.
 */
sealed class ParametersUpdateStrategy {
  abstract fun doUpdate(params: JavaParameters, agentParameters: List<String>)

  /** The code runs in Maven's own VM. */
  object SameVm : ParametersUpdateStrategy() {
    override fun doUpdate(params: JavaParameters, agentParameters: List<String>) {
      params.vmParametersList.addAll(agentParameters)
    }
  }

  /**
   * The code runs in one forked VM that takes its options from the property: a test fork's argLine gets the agent after what
   * it holds; exec:exec's arguments, which end with the main class, get it in front.
   */
  class SingleFork(val propertyName: String, val isTest: Boolean, val pluginAnalyzer: PluginAnalyzer) : ParametersUpdateStrategy() {
    override fun doUpdate(params: JavaParameters, agentParameters: List<String>) {
      val list = params.programParametersList
      // A -D value already on the command line wins over the pom's value. A pom value that refers
      // to the property is not used.
      val current = list.getPropertyValue(propertyName) ?: pluginAnalyzer.valueToKeep
      val agent = join(agentParameters)
      // For example, current "-Xmx1g" and agent A give "-Xmx1g A" for tests and "A -Xmx1g"
      // otherwise. A missing current value leaves just A.
      val parts = if (isTest) listOfNotNull(current, agent) else listOfNotNull(agent, current)
      setProperty(list, propertyName, parts.joinToString(" "))
    }
  }

  /** The tests run in several forked VMs; each gets the agent through argLine. */
  object ManyForks : ParametersUpdateStrategy() {
    override fun doUpdate(params: JavaParameters, agentParameters: List<String>) {
      val list = params.programParametersList
      // Only the command line's argLine is extended here. The pom's configured value is not
      // consulted.
      setProperty(list, "argLine", listOfNotNull(list.getPropertyValue("argLine"), join(agentParameters)).joinToString(" "))
    }
  }

  /**
   * An option holding a space is wrapped in double quotes, so it stays one argument when the
   * property's value is split. For example, -agentpath:/a b/x.so becomes "-agentpath:/a b/x.so" in
   * quotes.
   */
  protected fun join(parameters: List<String>): String = parameters.joinToString(" ") { if (' ' in it) "\"$it\"" else it }

  protected fun setProperty(list: ParametersList, name: String, value: String) {
    // Every earlier -Dname and -Dname=… is removed first, so the list carries one definition of
    // the property.
    list.removeIf { it == "-D$name" || it.startsWith("-D$name=") }
    list.addProperty(name, value)
  }
}
