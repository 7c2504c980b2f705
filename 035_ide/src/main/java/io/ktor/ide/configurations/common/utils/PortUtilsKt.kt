/*
 * Keeps only the deployment port and SSL port entries from the unique config keys that the
 * project's property searcher finds for the module.
 */
@file:JvmName("PortUtilsKt")

package io.ktor.ide.configurations.common.utils

import com.intellij.openapi.module.Module
import io.ktor.ide.configurations.common.KtorPropertySearcherService
import io.ktor.ide.configurations.common.property.KtorCommonProperty
import kotlin.sequences.Sequence

fun getPortsFromConfig(module: Module): Sequence<KtorCommonProperty<*>> {
    val propertySearcher = KtorPropertySearcherService.getInstance(module.project)

    // Keys are compared by exact, case-sensitive name, and the sequence is filtered lazily as it
    // is read.
    return propertySearcher.getUniqKeys(module)
        .filter { it.key == "ktor.deployment.port" || it.key == "ktor.deployment.sslPort" }
}
