package io.ktor.ide.kotlin.completions

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.codeStyle.CodeStyleManager
import io.ktor.ide.getKtorClientVersion
import io.ktor.ide.getKtorServerVersion
import org.jetbrains.kotlin.psi.KtFile

/**
 * An engine of the Ktor client: its name as written in code, its imports, the artifact it comes in and the
 * configuration block it is usually given (empty when none).
 */
data class EngineDescriptor(val name: String, val imports: List<String>, val artifact: String, val configuration: String) {
  /**
   * Same group, scope and version lookup as the client core, so the engine artifact follows the
   * module's Ktor version.
   */
  fun unifiedDependency(module: Module): UnifiedDependency =
    UnifiedDependency(KTOR_GROUP, artifact, ktorVersionOf(module), IMPLEMENTATION)
}

private const val KTOR_GROUP = "io.ktor"
private const val IMPLEMENTATION = "implementation"

/**
 * The client engines, the default one first.
 */
val ENGINES_LIST: List<EngineDescriptor> = listOf(
  EngineDescriptor("CIO", listOf("io.ktor.client.engine.cio.CIO"), "ktor-client-cio", "engine {\n    requestTimeout = 0\n}"),
  EngineDescriptor("OkHttp", listOf("io.ktor.client.engine.okhttp.OkHttp"), "ktor-client-okhttp", ""),
  EngineDescriptor("Apache", listOf("io.ktor.client.engine.apache.Apache"), "ktor-client-apache", ""),
  EngineDescriptor("Java", listOf("io.ktor.client.engine.java.Java"), "ktor-client-java", ""),
)

/**
 * Tied to the first engine, as CLIENT_TEMPLATE is. Reordering ENGINES_LIST changes both the import
 * and the engine written.
 */
val CLIENT_IMPORTS: List<String> = listOf("io.ktor.client.HttpClient") + ENGINES_LIST[0].imports

/** A client with the default engine; the caret goes between its braces. */
val CLIENT_TEMPLATE: String = "val client = HttpClient(${ENGINES_LIST[0].name}) { }"

/**
 * Only the core artifact; an engine's artifact comes from EngineDescriptor.unifiedDependency.
 */
fun clientDependencies(module: Module): List<UnifiedDependency> =
  listOf(UnifiedDependency(KTOR_GROUP, "ktor-client-core", ktorVersionOf(module), IMPLEMENTATION))

/** The module's Ktor client version, else its server version; null leaves the version to the build. */
private fun ktorVersionOf(module: Module): String? =
  (module.getKtorClientVersion() ?: module.getKtorServerVersion())?.toString()

/**
 * Reformats the file after an insertion, when it still exists.
 */
fun reformatAfterInsertion(project: Project, filePointer: SmartPsiElementPointer<KtFile>) {
  // The pointer no longer resolves when the file is gone; nothing is reformatted then.
  val file = filePointer.element ?: return
  CodeStyleManager.getInstance(project).reformat(file)
}
