/*
 * Connects the IDE's new-project wizard to a remote Ktor generator service over HTTP. It reads the
 * settings template, plugin lists, plugin descriptors, plugin documentation and migration data as
 * JSON, and it posts a chosen configuration to download and unpack a generated project archive.
 * Every GET goes through parseResponseFrom, which builds the URL from the registry-configured base
 * URL, sets the user agent and timeout, and turns reader and parse failures into IOException.
 * parseJsonResponseFrom adds a lenient Gson parse on top of it. Plugin list, documentation and
 * project generation calls log usage-statistics events once their request returns without
 * throwing.
 */
package io.ktor.ide.initializr

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.ApplicationNamesInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.io.Decompressor
import com.intellij.util.io.HttpRequests
import com.intellij.util.io.createParentDirectories
import io.ktor.ide.KtorFusCollectors
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.initializr.json.BuildSystemDependency
import io.ktor.ide.initializr.json.KtorMigrationUtil
import io.ktor.ide.initializr.json.KtorPluginDescriptor
import io.ktor.ide.initializr.json.KtorPluginDocumentation
import io.ktor.ide.initializr.json.KtorPluginSearchResult
import io.ktor.ide.initializr.json.ProjectSettingsTemplate
import io.ktor.ide.initializr.json.SelectedProjectConfiguration
import io.ktor.ide.initializr.json.parseKtorPluginDocumentation
import io.ktor.ide.initializr.json.parseKtorPluginSearchResultList
import io.ktor.ide.initializr.json.parseProjectSettingsTemplate
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.nio.file.Files
import java.nio.file.Paths
import javax.swing.SwingUtilities
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal class KtorGeneratorWebAPIImpl : KtorGeneratorWebAPI {
    override fun getSettingsTemplate(): ProjectSettingsTemplate? =
        parseJsonResponseFrom(PROJECT_SETTINGS_PATH, ::parseProjectSettingsTemplate)

    /**
     * A null parse result becomes an empty list. The event is logged whenever the request returns,
     * even when the list is empty, but not when it throws.
     */
    override fun getPluginsList(ktorVersion: String): List<KtorPluginSearchResult> =
        parseJsonResponseFrom(pluginsListPath(ktorVersion), ::parseKtorPluginSearchResultList).also {
            KtorFusCollectors.KTOR_FUS_EVENT_FEATURES_REQUESTED.log()
        }.orEmpty()

    override fun getPluginDocumentation(pluginId: String, pluginVersion: String): KtorPluginDocumentation? {
        return parseJsonResponseFrom(
            path = featureDocumentationPath(pluginId, pluginVersion),
            parse = ::parseKtorPluginDocumentation
        ).also {
            // The event records the requested id and version, whether or not documentation came
            // back.
            KtorFusCollectors.KTOR_FUS_EVENT_DOCUMENTATION_REQUESTED.log(pluginId, pluginVersion)
        }
    }

    /**
     * ignoreUnknownKeys lets the response carry fields that KtorMigrationUtil does not declare.
     * Any other decoding error reaches the caller as IOException.
     */
    override fun getLatestMigration(): KtorMigrationUtil? {
        return parseResponseFrom(OBTAIN_MIGRATION_PATH, parse = { reader ->
            Json { ignoreUnknownKeys = true }.decodeFromString(
                KtorMigrationUtil.serializer(), reader.readText()
            )
        })
    }

    /**
     * The include-client-plugins header is set to true on the connection, so the service is asked
     * to list client plugins as well.
     */
    override fun getPluginDescriptors(ktorVersion: String): List<KtorPluginDescriptor> {
        val jsonDocuments = parseResponseFrom(
            path = pluginDescriptorsPath(ktorVersion),
            setupConnection = {
                it.setRequestProperty(KTOR_INCLUDE_CLIENT_PLUGINS_HEADER, "true")
            },
            parse = { reader ->
                val text = reader.readText()
                Json { ignoreUnknownKeys = true }.decodeFromString(
                    ListSerializer(KtorPluginDescriptor.serializer()), text
                )
            }
        )

        // Each descriptor's dependencies list is replaced in place, and the same descriptor
        // objects are returned. A null response yields an empty list.
        return jsonDocuments?.map {
            it.dependencies = it.dependencies.map { dependency ->
                when {
                    // versionValue wins over version, even when version holds the placeholder. For
                    // example, version "$ktor_version" with a null versionValue takes the
                    // ktorVersion argument, while a non-null versionValue is used as given.
                    dependency.versionValue != null -> BuildSystemDependency(
                        group = dependency.group,
                        artifact = dependency.artifact,
                        version = dependency.versionValue
                    )

                    // the "$ktor_version" placeholder is replaced with the requested Ktor version
                    dependency.version == "\$ktor_version" -> BuildSystemDependency(
                        group = dependency.group,
                        artifact = dependency.artifact,
                        version = ktorVersion
                    )

                    else -> BuildSystemDependency(
                        group = dependency.group,
                        artifact = dependency.artifact,
                        version = dependency.version
                    )
                }
            }
            it
        } ?: emptyList()
    }

    /**
     * Sends the configuration as a JSON body and saves the response as project.zip inside
     * outputLocation. It extracts that archive into the same directory, then deletes the zip.
     */
    override fun postGenerateProject(
        projectConfiguration: SelectedProjectConfiguration,
        outputLocation: File,
        indicator: ProgressIndicator
    ) {
        HttpRequests
            .post("$KTOR_STARTER_URL$GEN_PROJECT_PATH", "application/json")
            .userAgent(USER_AGENT)
            .connectTimeout(CONNECT_TIMEOUT)
            .connect({ request ->
                request.write(projectConfiguration.toJson().toString())
                // createParentDirectories creates outputLocation if it is missing.
                // Files.createFile fails if a project.zip already exists there.
                val outputZipFile = Files.createFile(
                    Paths.get(outputLocation.path)
                        .resolve("project.zip")
                        .createParentDirectories()
                ).toFile()
                // A failed download shows a dialog on the EDT and is rethrown, so extraction and
                // the statistics event below are skipped.
                try {
                    // The progress indicator passed in reports download progress.
                    request.saveToFile(outputZipFile, indicator)
                } catch (e: Exception) {
                    SwingUtilities.invokeLater {
                        Messages.showErrorDialog(
                            e.message,
                            KtorStarterBundle.message("ktor.failed.to.generate.project")
                        )
                    }
                    // The partly written zip is removed before rethrowing, so a failed download
                    // leaves no archive behind.
                    outputZipFile.delete()
                    throw e
                }
                outputLocation.mkdirs()
                // The archive's entries are unpacked directly into outputLocation.
                unzipSubfolder(outputZipFile, outputLocation)
                outputZipFile.delete()
                // Reached only after a successful download and extraction. It records the engine,
                // build system, Ktor version and selected feature ids.
                KtorFusCollectors.KTOR_FUS_EVENT_PROJECT_GENERATED.log(
                    EventPair(KtorFusCollectors.KTOR_FUS_ENGINE_FIELD, projectConfiguration.settings.engine),
                    EventPair(KtorFusCollectors.KTOR_FUS_BUILDSYSTEM_FIELD, projectConfiguration.settings.buildSystemType),
                    EventPair(KtorFusCollectors.KTOR_FUS_KTORVERSION_FIELD, projectConfiguration.settings.ktorVersion),
                    EventPair(KtorFusCollectors.KTOR_FUS_FEATURES_FIELD, projectConfiguration.featureIds)
                )
            })
    }

    /**
     * Extracts every entry of the archive into contentEntryDir, keeping the archive's own
     * directory layout.
     */
    private fun unzipSubfolder(tempZipFile: File, contentEntryDir: File) {
        Decompressor.Zip(tempZipFile).extract(contentEntryDir)
    }

    /**
     * The lenient JsonReader lets Gson accept JSON that is not strictly well-formed. The caller's
     * parse function receives the root element.
     */
    private fun <T> parseJsonResponseFrom(path: String, parse: (JsonElement) -> T): T? {
        return parseResponseFrom(path, parse = { reader ->
            val jsonReader = JsonReader(reader).apply { isLenient = true }
            val jsonRootElement = JsonParser.parseReader(jsonReader)
            return@parseResponseFrom parse(jsonRootElement)
        })
    }

    @Suppress("SameParameterValue")
    private fun <T> parseResponseFrom(
        path: String,
        setupConnection: (URLConnection) -> Unit = {},
        parse: (BufferedReader) -> T
    ): T? {
        // isReadResponseOnError(true) asks HttpRequests to read the body even when the server
        // answers with an error status.
        return HttpRequests
            .request(KTOR_STARTER_URL + path)
            .userAgent(USER_AGENT)
            .connectTimeout(CONNECT_TIMEOUT)
            .isReadResponseOnError(true).tuner {
                // The tuner runs on the connection before it connects, so headers set here are
                // sent with the request.
                setupConnection(it)
            }
            .connect { request ->
                val reader = try {
                    request.reader
                } catch (e: IOException) {
                    LOG.info("IOException loading JSON response from ${request.url}", e)
                    // The new message is built by HttpRequests.createErrorMessage, and the
                    // original exception is kept as the cause.
                    throw IOException(HttpRequests.createErrorMessage(e, request, false), e)
                }
                try {
                    // Any failure inside parse, including serialization errors, is logged and
                    // rethrown as IOException, so callers see one exception type for bad content.
                    parse(reader)
                } catch (e: Throwable) {
                    LOG.info("Error processing JSON response from ${request.url}", e)
                    throw IOException("Error parsing JSON response", e)
                }
            }
    }

    private class UnexpectedArchiveStructureException(message: String) : Exception(message)

    companion object {
        /**
         * Read from the registry on every access, so changing the registry value redirects later
         * requests.
         */
        val KTOR_STARTER_URL: String
            get() = Registry.stringValue("ktor.generator.service.url")
        const val PROJECT_SETTINGS_PATH = "/project/settings"

        /**
         * Paths are appended to KTOR_STARTER_URL. For example, featureDocumentationPath("routing",
         * "1") gives "/feature/routing/1/documentation".
         */
        fun pluginsListPath(ktorVersion: String) = "/features/$ktorVersion"
        fun pluginDescriptorsPath(ktorVersion: String) = "/descriptors/$ktorVersion"
        fun featureDocumentationPath(featureId: String, featureVersion: String) =
            "/feature/$featureId/$featureVersion/documentation"

        const val GEN_PROJECT_PATH = "/project/generate"
        const val OBTAIN_MIGRATION_PATH = "/migrations"

        /**
         * The value is the product's full name, a slash, and the application's full version.
         */
        val USER_AGENT = ApplicationNamesInfo.getInstance().fullProductName +
            "/" + ApplicationInfo.getInstance().fullVersion
        /**
         * HttpRequests takes this as milliseconds, so the connect timeout is ten seconds.
         */
        val CONNECT_TIMEOUT = 10000

        /**
         * Request header name, sent with the value "true" by getPluginDescriptors.
         */
        const val KTOR_INCLUDE_CLIENT_PLUGINS_HEADER = "include-client-plugins"

        val LOG = Logger.getInstance(KtorGeneratorWebAPIImpl::class.java)
    }
}
