/*
 * Wraps one plugin search result as a selectable model that knows which plugins it requires and
 * which plugins require it, and keeps selection consistent across that graph. Models come from a
 * shared Factory keyed by plugin id, so the lazily resolved related lists point at the same
 * instances other models hold. Documentation is fetched from the generator API on first use and
 * turned into Markdown. Selection changes go through changeSelection, which runs the registered
 * callbacks; init registers the cascade callbacks before any caller can add its own.
 */
package io.ktor.ide.initializr.plugins

import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.KtorStarterIcons
import io.ktor.ide.initializr.KtorGeneratorWebAPI
import io.ktor.ide.initializr.json.KtorPluginDocumentation
import io.ktor.ide.initializr.json.KtorPluginSearchResult
import javax.swing.Icon

/**
 * The constructor is private, so instances are built only through Factory, which registers each
 * one by id.
 */
class KtorPluginModel private constructor(
    private val feature: KtorPluginSearchResult,
    private val allPlugins: List<KtorPluginSearchResult>,
    private val generatorApi: KtorGeneratorWebAPI,
    private val factory: Factory
) {
    val icon: Icon = KtorStarterIcons.Plugin

    /**
     * Resolved on first access rather than at construction, so creating one model does not eagerly
     * build models for its whole dependency graph.
     */
    private val requiredPluginModels by lazy {
        findOrCreatePluginModels { feature.requiredPluginIds.contains(it.id) }
    }

    /**
     * Reverse edges: scans every plugin for ones listing this id as required, a full pass over
     * allPlugins on first use.
     */
    private val dependentPluginModels by lazy {
        findOrCreatePluginModels { it.requiredPluginIds.contains(feature.id) }
    }


    /**
     * The network call happens at most once per model; when the API returns null, all three
     * sections fall back to the same localized text so the Markdown can still be built.
     */
    private val documentation: KtorPluginDocumentation by lazy {
        val pluginDocumentation = generatorApi.getPluginDocumentation(feature.id, feature.version) ?:
                KtorPluginDocumentation(KtorStarterBundle.message("ktor.documentation.not.loaded"),
                        KtorStarterBundle.message("ktor.documentation.not.loaded"),
                        KtorStarterBundle.message("ktor.documentation.not.loaded")
                )
        pluginDocumentation
    }

    val documentationMarkdownString: String by lazy {
        val description = documentation.description
        val usage = documentation.usage
        val options = documentation.options

        // An empty options string drops the whole Options heading; for example, description D,
        // usage U and no options give a Description heading with D, a Usage heading with U, and
        // nothing after.
        val optionsMarkdownString = if (options.isEmpty()) {
            ""
        } else {
            """
          # Options
          $options
        """.trimIndent()
        }

        """
# Description
$description
# Usage
$usage
$optionsMarkdownString


    """
    }

    /**
     * Callbacks run in registration order, so the cascade callbacks added in init always run
     * before any added later.
     */
    private val selectCallbacks: MutableList<() -> Unit> = mutableListOf()
    private val unselectCallbacks: MutableList<() -> Unit> = mutableListOf()

    /**
     * Assigning this directly skips every callback; cascades happen only through changeSelection.
     */
    var selected: Boolean = false

    init {
        // Selecting a plugin selects the plugins it requires; unselecting it unselects the plugins depending on it
        onSelect {
            requiredPluginModels.forEach {
                // Because select sets the flag before running callbacks, this check ends cycles:
                // if A requires B and B requires A, selecting A selects B, whose callback sees A
                // already selected and stops.
                if (!it.selected) {
                    it.select()
                }
            }
        }
        onUnselect {
            dependentPluginModels.forEach {
                // Same guard for unselection, relying on unselect clearing the flag before its
                // callbacks run.
                if (it.selected) {
                    it.unselect()
                }
            }
        }
    }

    val id: String
        get() = feature.id

    val name: String
        get() = feature.name
    val shortDescription: String
        get() = feature.shortDescription
    val vendor: String
        get() = feature.vendor
    val vendorUrl: String
        get() = feature.vendorUrl
    val version: String
        get() = feature.version
    val githubRepo: String?
        get() = feature.githubLink

    /**
     * Each match goes through findOrCreate, so two models naming the same id share one instance.
     */
    private fun findOrCreatePluginModels(predicate: (KtorPluginSearchResult) -> Boolean): List<KtorPluginModel> {
        return allPlugins.filter(predicate).map { factory.findOrCreate(it, allPlugins, generatorApi) }
    }

    fun findRecursivelyRequiredPlugins(): List<KtorPluginModel> {
        // Each plugin is collected once, even when reached through more than one path. If A requires
        // B and C, and both require D, the result is [B, C, D].
        return collectRecursively { it.requiredPluginModels }
    }

    /**
     * Every plugin that depends on this one directly or through others, in breadth-first order
     * without repeats.
     */
    fun findRecursivelyDependentPlugins(): List<KtorPluginModel> {
        return collectRecursively { it.dependentPluginModels }
    }

    /**
     * Breadth-first walk: pending is a FIFO queue and the LinkedHashSet keeps first-seen order and
     * rejects repeats, so each node is expanded only once, and this itself is excluded. Example: A
     * requires B, B requires A and C; pending [B] adds B and queues A and C, A is skipped as this,
     * C is added, giving [B, C].
     */
    private fun collectRecursively(related: (KtorPluginModel) -> List<KtorPluginModel>): List<KtorPluginModel> {
        val result = LinkedHashSet<KtorPluginModel>()
        val pending = related(this).toMutableList()
        while (pending.isNotEmpty()) {
            val next = pending.removeAt(0)
            if (next !== this && result.add(next)) pending.addAll(related(next))
        }
        return result.toList()
    }

    fun onSelect(body: () -> Unit): Boolean = selectCallbacks.add(body)
    fun onUnselect(body: () -> Unit): Boolean = unselectCallbacks.add(body)

    /**
     * The only public way to change selection, and the one that fires the cascades.
     */
    fun changeSelection() {
        if (selected) unselect() else select()
    }

    private fun select() {
        selected = true
        selectCallbacks.forEach { it() }
    }

    private fun unselect() {
        selected = false
        unselectCallbacks.forEach { it() }
    }

    /**
     * Holds one model per plugin id; create overwrites any existing entry for that id, while
     * findOrCreate reuses it.
     */
    class Factory {
        private val featureIdToModel = hashMapOf<String, KtorPluginModel>()

        fun create(feature: KtorPluginSearchResult,
                   allPlugins: List<KtorPluginSearchResult>,
                   generatorApi: KtorGeneratorWebAPI): KtorPluginModel {
            val model = KtorPluginModel(feature, allPlugins, generatorApi, this)
            featureIdToModel[feature.id] = model
            return model
        }

        fun findOrCreate(feature: KtorPluginSearchResult,
                         allPlugins: List<KtorPluginSearchResult>,
                         generatorApi: KtorGeneratorWebAPI): KtorPluginModel {
            return findById(feature.id) ?: create(feature, allPlugins, generatorApi)
        }

        fun findById(featureId: String): KtorPluginModel? = featureIdToModel[featureId]

        /**
         * Models already handed out keep any related lists they have resolved, so those may point
         * at models no longer registered here.
         */
        fun clearModels() {
            featureIdToModel.clear()
        }

    }
}
