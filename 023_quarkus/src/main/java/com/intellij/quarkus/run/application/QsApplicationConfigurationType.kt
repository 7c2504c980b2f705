package com.intellij.quarkus.run.application

import com.intellij.execution.DefaultExecutionResult
import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationTypeBase
import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.configurations.PtyCommandLine
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.process.KillableProcessHandler
import com.intellij.execution.runners.ProgramRunner
import com.intellij.execution.util.JavaParametersUtil
import com.intellij.openapi.project.Project
import com.intellij.quarkus.QuarkusBundle
import com.intellij.quarkus.QuarkusIcons
import com.intellij.util.execution.ParametersListUtil
import java.nio.charset.StandardCharsets

/** The type of Quarkus application run configurations: the dev mode's main class, in a terminal when asked for. */
class QsApplicationConfigurationType : ConfigurationTypeBase(ID, QuarkusBundle.message("application.run.configuration.type.name"),
                                                             QuarkusBundle.message("application.run.configuration.type.description"),
                                                             QuarkusIcons.Quarkus) {
  init {
    addFactory(object : ConfigurationFactory(this) {
      override fun getId(): String = ID

      override fun createTemplateConfiguration(project: Project): RunConfiguration = QsApplicationRunConfiguration(project, this, "")
    })
  }

  companion object {
    const val ID: String = "QsApplicationConfigurationType"
  }
}

/**
 * The run of a Quarkus application's main class: in an emulated terminal the process gets a [QsKillableProcessHandler], which
 * confirms the dev mode's single-key commands.
 */
class QsApplicationCommandLineState(private val configuration: QsApplicationRunConfiguration) : RunProfileState {
  fun createJavaParameters(): JavaParameters = JavaParameters().apply {
    JavaParametersUtil.configureModule(configuration.configurationModule, this, JavaParameters.JDK_AND_CLASSES,
                                       if (configuration.isAlternativeJrePathEnabled) configuration.alternativeJrePath else null)
    mainClass = configuration.mainClassName
    vmParametersList.addAll(ParametersListUtil.parseToArray(configuration.vmParameters ?: ""))
    programParametersList.addAll(ParametersListUtil.parseToArray(configuration.programParameters ?: ""))
  }

  override fun execute(executor: Executor, runner: ProgramRunner<*>): ExecutionResult {
    val commandLine = createJavaParameters().toCommandLine()
    val handler = if (configuration.emulateTerminal()) {
      val terminal = PtyCommandLine(commandLine.getCommandLineList(null))
      QsKillableProcessHandler(terminal.createProcess(), terminal.commandLineString, StandardCharsets.UTF_8, null)
    }
    else {
      KillableProcessHandler(commandLine)
    }
    return DefaultExecutionResult(handler)
  }
}
