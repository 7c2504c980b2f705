package io.ktor.ide

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import io.ktor.ide.configurations.common.file.findConfigFiles
import io.ktor.ide.utils.KtorVersionModel
import org.jetbrains.yaml.YAMLFileType

/**
 * A class of the Ktor server, in its package before and after 2.0.0.
 */
private val KTOR_SERVER_MARKERS = APPLICATION_CLASSES

private val KTOR_CLIENT_MARKERS = listOf(KTOR_HTTP_CLIENT)

private const val KTOR_YAML_CONFIG_MARKER = "io.ktor.server.config.yaml.YamlConfig"

/**
 * The -jvm artifact is tried first, and the first artifact with a version wins.
 */
private val KTOR_SERVER_ARTIFACTS = listOf("io.ktor:ktor-server-core-jvm", "io.ktor:ktor-server-core")

private val KTOR_CLIENT_ARTIFACTS = listOf("io.ktor:ktor-client-core-jvm", "io.ktor:ktor-client-core")

/**
 * A null module has no library; no lookup is made.
 */
fun Module?.hasKtorServerLibrary(): Boolean = this != null && KTOR_SERVER_MARKERS.any { JavaLibraryUtil.hasLibraryClass(this, it) }

fun Project.hasKtorServerLibrary(): Boolean = KTOR_SERVER_MARKERS.any { JavaLibraryUtil.hasLibraryClass(this, it) }

/**
 * Without the rename, this would compile to hasKtorServerLibrary(Module), the same JVM signature
 * as the extension above. The same holds for the project overload.
 */
@JvmName("moduleHasKtorServerLibrary")
fun hasKtorServerLibrary(module: Module?): Boolean = module.hasKtorServerLibrary()

@JvmName("projectHasKtorServerLibrary")
fun hasKtorServerLibrary(project: Project): Boolean = project.hasKtorServerLibrary()

/**
 * Client markers are checked only when no server class is found, and only for a non-null module.
 */
fun Module?.hasKtorServerOrClientLibrary(): Boolean =
  hasKtorServerLibrary() || (this != null && KTOR_CLIENT_MARKERS.any { JavaLibraryUtil.hasLibraryClass(this, it) })

/**
 * Whether the module can read an application.yaml configuration: the server's YAML configuration support is there.
 */
fun Module?.hasKtorYamlLibrary(): Boolean = this != null && JavaLibraryUtil.hasLibraryClass(this, KTOR_YAML_CONFIG_MARKER)

/**
 * Whether the module is a Ktor server with a configuration file to read keys from.
 */
fun Module.hasKtorConfiguration(): Boolean = hasKtorServerLibrary() && findConfigFiles(this, YAMLFileType.YML).isNotEmpty()

/**
 * The version of the Ktor server library of the module, or null when the module has none.
 */
fun Module.getKtorServerVersion(): KtorVersionModel? = libraryVersion(KTOR_SERVER_ARTIFACTS)

fun Module.getKtorClientVersion(): KtorVersionModel? = libraryVersion(KTOR_CLIENT_ARTIFACTS)

/**
 * Once an artifact reports a version text, later artifacts are not consulted, even if that text
 * does not parse.
 */
private fun Module.libraryVersion(artifacts: List<String>): KtorVersionModel? =
  artifacts.firstNotNullOfOrNull { JavaLibraryUtil.getLibraryVersion(this, it) }?.let { KtorVersionModel.parseVersion(it) }
