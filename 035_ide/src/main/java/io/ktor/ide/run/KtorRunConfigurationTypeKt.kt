@file:JvmName("KtorRunConfigurationTypeKt")

package io.ktor.ide.run

import com.intellij.execution.configurations.ConfigurationTypeUtil

/**
 * The registered Ktor run configuration type.
 */
internal fun ktorRunConfigurationType(): KtorRunConfigurationType =
  ConfigurationTypeUtil.findConfigurationType(KtorRunConfigurationType::class.java)
