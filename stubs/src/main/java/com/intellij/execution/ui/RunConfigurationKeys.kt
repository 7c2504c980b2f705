// Stand-in for the host platform's data key of the run configuration an action is invoked on.
@file:JvmName("RunConfigurationKeysKt")

package com.intellij.execution.ui

import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.openapi.actionSystem.DataKey

val RUN_CONFIGURATION_KEY: DataKey<RunnerAndConfigurationSettings> = DataKey.create("RUN_CONFIGURATION")
