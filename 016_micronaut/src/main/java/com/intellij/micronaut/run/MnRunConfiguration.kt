/*
 * Defines the Micronaut run configuration and the configuration type that creates it. The
 * configuration keeps every setting in an MnRunConfigurationOptions state object and exposes those
 * settings as properties. It is edited through MnRunConfigurationFragmentedEditor, validated by
 * looking up its main class in the configuration module, and run by handing itself to
 * MnCommandLineState. The factory's options class must match the cast in getOptions, because every
 * getter and setter reads that state.
 */
package com.intellij.micronaut.run

import com.intellij.codeInsight.TailType
import com.intellij.execution.Executor
import com.intellij.execution.ShortenCommandLine
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationTypeBase
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.execution.configurations.JavaRunConfigurationBase
import com.intellij.execution.configurations.JavaRunConfigurationModule
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.MicronautIcons
import com.intellij.microservices.jvm.config.properties.AutoPopupTailTypes
import com.intellij.microservices.jvm.debugger.scheduled.ScheduledDebuggerRunConfiguration
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project

private val EQUAL_TAIL: TailType = AutoPopupTailTypes.charType('=')

/**
 * A run configuration of a Micronaut application: a Java main class run with the classpath and JDK of its module,
 * optionally with the scheduled method debugger.
 */
class MnRunConfiguration(project: Project, factory: ConfigurationFactory, name: String) :
  JavaRunConfigurationBase(name, JavaRunConfigurationModule(project, true), factory), ScheduledDebuggerRunConfiguration {

  // The cast holds because the factory below reports MnRunConfigurationOptions as its options
  // class; options of any other class would make this throw ClassCastException on first access.
  override fun getOptions(): MnRunConfigurationOptions = super.getOptions() as MnRunConfigurationOptions

  // Holds a qualified class name, where nested classes may be joined with '$'; suggestedName and
  // checkClass both read it.
  var mainClassName: String?
    get() = options.mainClassName
    set(value) {
      options.mainClassName = value
    }

  /** The class that runs: the main class. */
  override fun getRunClass(): String? = mainClassName

  // Defaults to true through the options; the editor's include.provided tag reads this getter and
  // writes through setIncludeProvidedScope.
  val isProvidedScopeIncluded: Boolean get() = options.isIncludeProvidedScope

  fun setIncludeProvidedScope(value: Boolean) {
    options.isIncludeProvidedScope = value
  }

  // Defaults to false through the options field scheduledDebuggerEnabled.
  val isEnableScheduledDebugger: Boolean get() = options.scheduledDebuggerEnabled

  override fun getShortenCommandLine(): ShortenCommandLine? = options.shortenCommandLine

  override fun setShortenCommandLine(mode: ShortenCommandLine?) {
    options.shortenCommandLine = mode
  }

  override fun getProgramParameters(): String? = options.programParameters

  override fun setProgramParameters(value: String?) {
    options.programParameters = value
  }

  override fun getWorkingDirectory(): String? = options.workingDirectory

  override fun setWorkingDirectory(value: String?) {
    options.workingDirectory = value
  }

  // Matches only the module currently bound to the configuration module, compared by equality.
  override fun containsModule(module: Module): Boolean = configurationModule.module == module

  /** The configuration is named after its main class. */
  override fun suggestedName(): String? = mainClassName?.substringAfterLast('.')?.substringAfterLast('$')

  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> = MnRunConfigurationFragmentedEditor(this)

  // Each run gets a new MnCommandLineState bound to this configuration and the given environment.
  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState = MnCommandLineState(this, environment)

  /** Checks that the main class is set and found in the module. */
  @Throws(RuntimeConfigurationException::class)
  override fun checkConfiguration() {
    // Delegates wholly to checkClass, so the editor's in-place check and the pre-run check report
    // the same error.
    checkClass()
  }

  /** Checks the main class alone: that it is set and found in the module. */
  @Throws(RuntimeConfigurationException::class)
  fun checkClass() {
    val className = mainClassName
    // A null or whitespace-only name such as "  " fails here with the no-main-class message,
    // before any class lookup.
    if (className.isNullOrBlank()) throw RuntimeConfigurationError(MicronautBundle.message("micronaut.run.configuration.no.main.class"))
    // Otherwise the configuration module looks up the name, and the same no-main-class message is
    // passed to that lookup.
    configurationModule.checkClassName(className, MicronautBundle.message("micronaut.run.configuration.no.main.class"))
  }
}

/** The type of Micronaut run configurations. */
class MnRunConfigurationType : ConfigurationTypeBase(ID, MicronautBundle.message("micronaut.run.configuration.type.name"),
                                                      MicronautBundle.message("micronaut.run.configuration.type.description"),
                                                      MicronautIcons.MicronautLogo) {
  init {
    // Registers a single factory whose id equals the type ID.
    addFactory(object : ConfigurationFactory(this) {
      override fun getId(): String = ID

      // Template configurations start with an empty name; suggestedName supplies a name once a
      // main class is set.
      override fun createTemplateConfiguration(project: Project): RunConfiguration = MnRunConfiguration(project, this, "")

      // This is the class whose instances getOptions casts to MnRunConfigurationOptions.
      override fun getOptionsClass(): Class<out BaseState> = MnRunConfigurationOptions::class.java
    })
  }

  companion object {
    const val ID: String = "MicronautRunConfigurationType"
  }
}

/** The registered type of Micronaut run configurations. */
fun mnRunConfigurationType(): MnRunConfigurationType = ConfigurationTypeUtil.findConfigurationType(MnRunConfigurationType::class.java)
