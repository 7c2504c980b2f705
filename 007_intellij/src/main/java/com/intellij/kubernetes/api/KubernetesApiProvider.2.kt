package com.intellij.kubernetes.api

import com.intellij.kubernetes.api.settings.KubeConfigPathProvider
import com.intellij.openapi.application.ReadAndWriteScope
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.ReadResult
import com.intellij.openapi.application.constrainedReadAndWriteAction
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.NioFiles
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.readText
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock
import io.kubernetes.client.util.KubeConfig
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.Comparator
import java.util.EnumMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.VisibleForTesting
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor
import org.yaml.snakeyaml.representer.Representer


const val ALL_NAMESPACES_TOKEN = "Kubernetes.All.Namespaces.Label"

/**
 * Orders by name, then by source file URL, so equal names from different files stay distinct.
 */
internal val contextComparator: Comparator<Context> = Comparator.comparing<Context, String> { it.name }.thenComparing { context -> context.kubeConfigUrl }

@RequiresReadLock
@RequiresBackgroundThread
internal fun parseAndValidateKubeConfiguration(kubeConfigFile: VirtualFile): ContextsConfiguration {
  // Context-not-found, illegal-kind and cancellation exceptions pass through unchanged. Any other
  // failure is wrapped as a parsing error for this file's URL.
  try {
    val configuration = loadConfiguration(kubeConfigFile)
    return parseKubeConfiguration(configuration, kubeConfigFile.url)
  }
  catch (notFound: KubernetesContextNotFoundException) {
    throw notFound
  }
  catch (e: KubernetesIllegalKindException) {
    throw e
  }
  catch (e: CancellationException) {
    throw e
  }
  catch (t: Throwable) {
    throw KubernetesKubeConfigParsingException(kubeConfigFile.url, t)
  }
}

private val defaultConfig = """
  apiVersion: v1
  kind: Config
  clusters: []
  contexts: []
  users: []
  current-context: ""
  preferences: {}
  """.trimIndent()

@RequiresReadLock
@RequiresBackgroundThread
private fun loadConfiguration(file: VirtualFile, yaml: Yaml = createYaml()): Configuration {
  try {
    file.inputStream.use {
      return yaml.load<MutableMap<*, *>>(it)
    }
  } catch (e: CancellationException) {
    throw e
  }
  catch (t: Throwable) {
    throw KubernetesKubeConfigParsingException(file.url, t)
  }
}

private fun createYaml(): Yaml {
  val loaderOptions = LoaderOptions().apply {
    // The code point limit is the configured size in megabytes times 1048576, so a value of 2
    // allows 2097152 code points.
    codePointLimit = AdvancedSettings.getInt("kubernetes.config.maxFileSizeMb") * 1024 * 1024
  }
  val dumperOptions = DumperOptions().apply {
    defaultFlowStyle = DumperOptions.FlowStyle.BLOCK
  }
  // SafeConstructor builds only standard YAML types, so documents load as plain maps, lists and
  // scalars.
  val yaml = Yaml(SafeConstructor(loaderOptions), Representer(dumperOptions))
  return yaml
}

/**
 * Entries that are not maps, or that have no non-blank name, are dropped. On duplicate names the
 * last entry wins.
 */
private fun associateByName(configuration: Configuration, entity: KubeConfigEntity): Map<String, Definition> {
  val entities = getAsListSafely(configuration, entity)
  val associated = mutableMapOf<String, Definition>()
  entities.forEach {
    val entityDefinition = asMapSafely(it)
    val entityName = getAsNonBlankStringSafely(entityDefinition, "name") ?: return@forEach
    val entityConfig = getAsMapSafely(entityDefinition, entity)
    associated[entityName] = entityConfig
  }
  return associated.toMap()
}

/**
 * Parses the kubeconfig contents into contexts.
 * Throws if the kind is not "Config" or the current context is not defined.
 */
@RequiresBackgroundThread
private fun parseKubeConfiguration(configuration: Configuration, kubeConfigUrl: String): ContextsConfiguration {
  val rootContextTopLevelName = KubeConfigEntity.Contexts
  val rootClusterTopLevelName = KubeConfigEntity.Clusters
  val rootUserTopLevelName = KubeConfigEntity.Users

  val clustersListOfDefinitions = getAsListSafely(configuration, rootClusterTopLevelName)
  val contextsListOfDefinitions = getAsListSafely(configuration, rootContextTopLevelName)
  val usersListOfDefinitions = getAsListSafely(configuration, rootUserTopLevelName)

  // This map of cluster names to server URL paths is built and then discarded. Clusters without a
  // name, without a server, or whose server URL has an empty path are skipped.
  buildMap {
    clustersListOfDefinitions.forEach { cluster ->
      val clusterDefinition = asMapSafely(cluster)
      val clusterName = getAsNonBlankStringSafely(clusterDefinition, "name").takeUnless { it == null } ?: return@forEach
      val clusterDefinitionValue = getAsMapSafely(clusterDefinition, rootClusterTopLevelName)
      val clusterServer = getAsNonBlankStringSafely(clusterDefinitionValue, "server").takeUnless { it == null } ?: return@forEach
      val path = clusterServer.toPath().takeUnless { it == null } ?: return@forEach

      this[clusterName] = path
    }
  }

  val kind = getAsNonBlankStringSafely(configuration, "kind")
  if (kind != "Config") {
    throw KubernetesIllegalKindException(kind, kubeConfigUrl)
  }

  val clusterDefinitions = associateByName(configuration, rootClusterTopLevelName)
  val contextDefinitions = associateByName(configuration, rootContextTopLevelName)
  val userDefinitions = associateByName(configuration, rootUserTopLevelName)

  // A context referring to an unknown or missing cluster or user still yields a Context, with a
  // null definition for that entity.
  val existingContexts = contextDefinitions.map { contextFromFile ->
    val contextName = contextFromFile.key
    val contextDefinition = contextFromFile.value

    val clusterName = getAsNonBlankStringSafely(contextDefinition, rootClusterTopLevelName.singularKey)
    val clusterDefinition = clusterDefinitions[clusterName]

    val userName = getAsNonBlankStringSafely(contextDefinition, rootUserTopLevelName.singularKey)
    val userDefinition = userDefinitions[userName]

    ContextKey(contextName, kubeConfigUrl) to Context(contextName, kubeConfigUrl,
                                                      EnumMap(
                                                        mapOf(rootClusterTopLevelName to clusterDefinition,
                                                              rootContextTopLevelName to contextDefinition,
                                                              rootUserTopLevelName to userDefinition)))
  }
    .toMap()

  val currentContextName = getAsNonBlankStringSafely(configuration, "current-context")
  val existingContextNames = existingContexts.keys.map { it.name }.toSet()
  // A missing or blank current context is allowed; only a non-blank name absent from the contexts
  // list fails.
  if (currentContextName != null && currentContextName !in existingContextNames) {
    throw KubernetesContextNotFoundException(currentContextName, existingContextNames, kubeConfigUrl)
  }

  val kubeConfig = KubeConfigEx(contextsListOfDefinitions, clustersListOfDefinitions, usersListOfDefinitions).apply {
    setContext(currentContextName)
    preferences = configuration["preferences"]
    setFile(File(VfsUtilCore.urlToPath(kubeConfigUrl)))
  }

  return ContextsConfiguration(existingContexts, kubeConfig)
}

private fun getAsMapSafely(map: Map<*, *>, entity: KubeConfigEntity) = asMapSafely(map[entity.singularKey])

private fun getAsListSafely(map: Map<*, *>, entity: KubeConfigEntity) = asListSafely(map[entity.pluralKey])

internal fun getAsNonBlankStringSafely(map: Map<*, *>, key: String) = asNonBlankStringSafely(map[key])

private fun asNonBlankStringSafely(yamlNode: Any?) =
  asStringSafely(yamlNode).let { string ->
    if (string.isNullOrBlank()) null else string
  }

private fun asStringSafely(yamlNode: Any?) : String? =
  asTypeSafely<String>(yamlNode) {
    // This non-local return exits asStringSafely itself with null, since the lambda is inlined.
    return null
  }

private fun asMapSafely(yamlNode: Any?) =
  asTypeSafely<MutableMap<Any, Any>>(yamlNode) {
    mutableMapOf()
  }

private fun asListSafely(yamlNode: Any?) =
  asTypeSafely<MutableList<Any?>>(yamlNode) {
    mutableListOf()
  }

/**
 * Null input yields the default value silently. A node of the wrong type is logged and also
 * replaced by the default.
 */
private inline fun <reified T> asTypeSafely(yamlNode: Any?, typeConstructor: () -> T) =
  when (yamlNode) {
    null -> typeConstructor()
    is T -> yamlNode
    else -> {
      // The check against T is erased for generic types, so only the raw Map or List class is
      // verified, not the element types.
      LOG.warn("Unable to parse kubeconfig node. Expected: ${T::class.java}, Actual: ${yamlNode::class.java} \n\t$yamlNode")
      typeConstructor()
    }
  }

internal fun String.toPath() =
  try {
    val url = URL(this)
    val path = url.path
    path.ifBlank { null }
  }
  catch (e: MalformedURLException) {
    LOG.warnWithDebug("Unable to parse cluster server URL: $this", e)
    null
  }

/**
 * @param contexts config to merge with user's default config
 */
suspend fun mergeKubeConfigFile(project: Project, contexts: Collection<Context>): Collection<Context> {
  val file = VirtualFileManager.getInstance().findFileByNioPath(KubeConfigPathProvider.defaultKubeConfigFilePath)
    ?.let {
      // An existing but empty default file is first filled with the skeleton config, so the later
      // load sees kind "Config".
      if (it.readText().isEmpty()) fillEmptyConfigFileByDefaultConfig(it, KubernetesApiProvider.getInstance(project))
      else it
    }
    ?: createEmptyConfig(KubeConfigPathProvider.defaultKubeConfigFilePath)

  // refreshAndFindFileByNioPath can return null even after the file was created on disk.
  check(file != null) { "Cannot create default kubeconfig file" }

  // Reading, validating and writing happen in one constrained action, so the file is written from
  // the content that was just read.
  return constrainedReadAndWriteAction(ReadConstraint.withDocumentsCommitted(project)) {
    readAndWriteKubeConfig(file, contexts, scope = this)
  }
}

private suspend fun createEmptyConfig(path: Path) =
  withContext(Dispatchers.IO) {
    // Files.createFile fails if the file already exists, for example when it appeared after the
    // lookup above.
    val newDefaultConfigFile = Files.createFile(NioFiles.createParentDirectories(path)).also {
      Files.writeString(it, defaultConfig)
    }

    writeAction {
      VirtualFileManager.getInstance().refreshAndFindFileByNioPath(newDefaultConfigFile)
    }
  }

private suspend fun fillEmptyConfigFileByDefaultConfig(file: VirtualFile, requestor: Any): VirtualFile {
  writeAction {
    file.getOutputStream(requestor).use {
      it.bufferedWriter().use {
        it.write(defaultConfig)
      }
    }
  }

  return file
}

private fun updateConfiguration(configuration: MutableMap<Any?, Any?>,
                                contexts: Collection<Context>,
                                kubeConfigFile: VirtualFile,
                                entity: KubeConfigEntity) {
  val entityDefinitions = associateByName(configuration, entity)
  val entityNodes = getAsListSafely(configuration, entity)

  contexts.forEach { context: Context ->
    val contextName = context.name
    // A new context whose name already exists in the file is rejected rather than overwritten.
    // This check is repeated per entity, so a clash among clusters or users is also fatal.
    if (entityDefinitions[contextName] != null) {
      throw KubernetesConflictingContextsFoundException(contextName, kubeConfigFile.url, context.kubeConfigUrl)
    }

    val newEntityDefinitions: MutableMap<Any?, Any?> = context.definitions[entity]?.toMutableMap() ?: mutableMapOf()

    val node = mutableMapOf<Any?, Any?>().also {
      // For name-first entities the node name comes from the context's "user" reference, falling
      // back to the context name. Other entities are named after the context, with the name key
      // placed after the definition.
      if (entity.nameFirst) {
        val contextDefinitions = context.definitions[KubeConfigEntity.Contexts]
        val userName = contextDefinitions?.get("user") ?: contextName
        it["name"] = userName
      }
      it[entity.singularKey] = newEntityDefinitions
      if (!entity.nameFirst) it["name"] = contextName
    }

    entityNodes.add(node)
  }
}

private fun writeKubeConfig(kubeConfigFile: VirtualFile,
                            scope: ReadAndWriteScope,
                            contextsConfiguration: ContextsConfiguration,
                            yaml: Yaml,
                            configuration: Configuration): Collection<Context> {
  kubeConfigFile.getOutputStream(scope).use {
    it.bufferedWriter().use { out ->
      yaml.dump(configuration, out)
    }
  }
  return contextsConfiguration.contexts.values
}

private fun readAndWriteKubeConfig(
  kubeConfigFile: VirtualFile,
  contexts: Collection<Context>,
  scope: ReadAndWriteScope
): ReadResult<Collection<Context>> {
  val yaml = createYaml()
  val configuration = loadConfiguration(kubeConfigFile, yaml).toMutableMap()

  KubeConfigEntity.entries.forEach { entity ->
    updateConfiguration(configuration, contexts, kubeConfigFile, entity)
  }

  // A blank current context is filled with the name of the first context entry that has a name,
  // which after the merge may be one of the newly appended contexts. If no entry has a name, the
  // key is left as it was.
  if ((configuration["current-context"] as? CharSequence).isNullOrEmpty()) {
    getAsListSafely(configuration, KubeConfigEntity.Contexts).asSequence()
      .mapNotNull { (it as? Map<*, *>)?.get("name") }
      .firstOrNull()?.let { configuration["current-context"] = it }
  }

  // Re-parsing the merged map before writing validates it: a wrong kind or a current context that
  // names no entry throws here, so the file on disk is never overwritten with an invalid
  // configuration.
  val contextsConfiguration = parseKubeConfiguration(configuration, kubeConfigFile.url)

  return scope.writeAction {
    writeKubeConfig(kubeConfigFile, scope, contextsConfiguration, yaml, configuration)
  }
}

/**
 * Returns the known exec auth plugins referenced by the given kubeconfig users
 */
fun detectNotInstalledAuthPluginsInConfig(users: List<Any>): List<KubePlugin> {
  // auth-plugin name mapped to a plugin's binary
  val authPlugins = listOf(
    KubePlugin("aws-iam-authenticator", "aws-iam-authenticator", emptyList(), summary = "aws-iam-authenticator"),
    KubePlugin("gcloud", "gcloud", listOf("auth", "print-access-token"), summary = "google-cloud-sdk"),
    KubePlugin("az", "az", listOf("account", "get-access-token"), summary = "az"),
    KubePlugin("kubelogin", "kubectl", listOf("oidc-login", "get-token"), summary = "kubectl-oidc_login"),
    KubePlugin("dex-k8s-authenticator", "dex-k8s-authenticator", emptyList(), summary = "dex-k8s-authenticator"))


  return buildList {
    users.forEach { user ->
      val isValid = user as? Map<*, *> ?: return@forEach

      val executionOptions = isValid["user"] as? Map<*, *> ?: return@forEach // map of 1 element "exec":[]
      val exec = executionOptions["exec"] as? Map<*, *> ?: return@forEach  //  map of loginOptions

      val command = exec["command"] as? String ?: return@forEach // login binary
      val args = exec["args"] as? List<*> ?: return@forEach // login detailed command

      authPlugins.forEach {
        // A plugin matches when the command is equal and all of its required args appear in any
        // order. One user can match several plugins.
        if (command == it.command && args.containsAll(it.args)) {
          // we found the plugin
          add(it)
        }
      }
    }
  }
}

suspend fun extractNamespaceFromFiles(filesPaths: List<Path>): String? {
  val yaml = Yaml(SafeConstructor(LoaderOptions()))
  return withContext(Dispatchers.IO) {
    runInterruptible {
      val namespaces = filesPaths
        .asSequence()
        .map { Files.readString(it) }
        .flatMap { yaml.loadAll(it) }
        .mapNotNull { it as? Map<*, *> } // ignore everything not a map
        .map { it["metadata"] as? Map<*, *> } // extract metadata
        .map { it?.get("namespace") as? String } // extract namespace
        .toSet()
      // Documents with no metadata namespace contribute null to the set, so a mix of namespaced
      // and unnamespaced documents also counts as conflicting and yields null.
      if (namespaces.size > 1) {
        return@runInterruptible null
      }
      // With no documents at all, "default" is returned.
      namespaces.singleOrNull() ?: "default"
    }
  }
}

@VisibleForTesting
operator fun KubeConfig.plus(other: KubeConfig): KubeConfigEx {
  // A current context is kept only when exactly one side defines it. When both define one, or
  // neither does, the result has none.
  val currentContext = this.currentContext.let {
    if (it != null && (other.currentContext == null)) currentContext
    else if (currentContext == null && (other.currentContext != null)) other.currentContext
    else null
  }

  return KubeConfigEx(contexts = plusJoin(this, other) { contexts },
                      clusters = plusJoin(this, other) { clusters },
                      users = plusJoin(this, other) { users }
  ).apply {
    setContext(currentContext)
  }
}

/**
 * Entries are concatenated with this config's first. Duplicates are not removed, and a null list
 * counts as empty.
 */
private fun <T> plusJoin(thisConfig: KubeConfig, otherConfig: KubeConfig, keySelector: KubeConfig.() -> ArrayList<T>?): ArrayList<T?> {
  val lhs = ArrayList<T?>()
  thisConfig.keySelector()?.let { lhs.addAll(it) }
  otherConfig.keySelector()?.let { lhs.addAll(it) }

  return lhs
}
