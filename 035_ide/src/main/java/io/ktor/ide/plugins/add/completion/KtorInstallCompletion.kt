/*
 * Adds Ktor plugin suggestions to code completion when the word at the caret is a prefix of
 * `install`. isInstallStatement decides whether the caret is in such a position.
 * completeInstallStatement then runs the remaining completion contributors and checks each
 * result's rendered text against known Ktor server and client install signatures. A matching
 * result is replaced by one lookup element per installable plugin of that side, and any other
 * result passes through unchanged. Results whose rendered text repeats an earlier one are dropped.
 */
package io.ktor.ide.plugins.add.completion

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResult
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementPresentation
import io.ktor.ide.initializr.json.KtorPluginDescriptor
import io.ktor.ide.plugins.add.KtorPlugins
import io.ktor.ide.plugins.add.getAllAvailablePlugins
import io.ktor.ide.plugins.add.getCompletionName
import io.ktor.ide.plugins.add.getInstallablePlugins
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtExpression

const val KTOR_INSTALL_NAME = "install"

val KTOR_INSTALL_RECEIVERS = listOf(
    "io.ktor.application.ApplicationFeatureKt",
    "io.ktor.server.application.ApplicationPluginKt",
    "io.ktor.server.application.RoutingScopedPluginKt",
)

/**
 * These strings must equal itemText + tailText exactly as the lookup renders them. Any difference
 * means the result is simply passed through instead of being expanded into plugins.
 */
private val KTOR_SERVER_INSTALL_TEXTS = listOf(
    "install(feature: ApplicationFeature<Application, B, F>, configure: B.() -> Unit = ...) for P in io.ktor.application",
    "install(plugin: Plugin<Application, B, F>, configure: B.() -> Unit = ...) for P in io.ktor.server.application",
    "install(plugin: Plugin<Route, B, F>, configure: B.() -> Unit = ...) for Route in io.ktor.server.application"
)

private val KTOR_CLIENT_INSTALL_TEXTS = listOf(
    "install(plugin: HttpClientPlugin<TBuilder, TPlugin>, configure: TBuilder.() -> Unit = ...)"
)

// Dummy identifier inserted by the completion engine at the caret position
const val INTELLIJ_IDEA_RULEZZZ = "IntellijIdeaRulezzz"

/**
 * For example, parent text "ins" followed by the dummy identifier gives "ins", a prefix of
 * "install", so the result is true. A bare dummy identifier gives an empty prefix and returns
 * false, and "instx" also returns false.
 */
fun isInstallStatement(parameters: CompletionParameters): Boolean {
    val currentElement = parameters.position.parent
    if (currentElement !is KtExpression) {
        return false
    }
    val text = currentElement.text
    if (!text.endsWith(INTELLIJ_IDEA_RULEZZZ)) {
        return false
    }
    val currentUnfinishedText = currentElement.text.removeSuffix(INTELLIJ_IDEA_RULEZZZ)
    if (currentUnfinishedText.isEmpty()) {
        return false
    }
    if (!KTOR_INSTALL_NAME.startsWith(currentUnfinishedText)) {
        return false
    }
    return true
}

fun completeInstallStatement(parameters: CompletionParameters, result: CompletionResultSet) {
    val element = parameters.position.parent as? KtElement ?: return

    val suggestedInstallCompletions = mutableListOf<String>()

    // If the element has no module, both pairs are empty KtorPlugins, so completePlugins keeps the
    // original install suggestion.
    val (installableServerPlugins, installableClientPlugins) = element.module?.let(::getInstallablePlugins) ?: KtorPlugins()
    val (allServerPlugins, allClientPlugins) = element.module?.let(::getAllAvailablePlugins) ?: KtorPlugins()

    // Results from the other contributors reach this lambda instead of the result set. A result
    // appears only if the lambda passes it on or adds replacements.
    result.runRemainingContributors(parameters) { completionResult ->
        val presentation = LookupElementPresentation()
        completionResult.lookupElement.renderElement(presentation)
        val suggestedText = presentation.itemText + presentation.tailText
        // A repeated rendered text is neither passed on nor expanded, so each signature is handled
        // only once.
        if (suggestedInstallCompletions.contains(suggestedText)) {
            return@runRemainingContributors
        }
        suggestedInstallCompletions.add(suggestedText)
        when {
            suggestedText in KTOR_SERVER_INSTALL_TEXTS -> {
                completePlugins(result, completionResult, element, installableServerPlugins, allServerPlugins)
            }
            suggestedText in KTOR_CLIENT_INSTALL_TEXTS -> {
                completePlugins(result, completionResult, element, installableClientPlugins, allClientPlugins)
            }
            else -> {
                result.passResult(completionResult)
            }
        }
    }
}

/**
 * With no installable plugins, the original install suggestion is kept. Otherwise that suggestion
 * is not passed on and is replaced by one element per plugin, labelled for example "install
 * ContentNegotiation: kotlinx.serialization". Each element also receives the full plugin list of
 * that side.
 */
fun completePlugins(
    resultSet: CompletionResultSet,
    completionResult: CompletionResult,
    element: KtElement,
    installablePlugins: List<KtorPluginDescriptor>,
    allPlugins: List<KtorPluginDescriptor>
) {
    if (installablePlugins.isEmpty()) {
        resultSet.passResult(completionResult)
        return
    }
    val pluginsLookupElements = installablePlugins.map { plugin ->
        KtorPluginLookupElement(
            element.containingKtFile,
            plugin,
            allPlugins,
            KTOR_INSTALL_NAME + " " + plugin.getCompletionName()
        )
    }
    resultSet.addAllElements(pluginsLookupElements)
}

/**
 * Double.MAX_VALUE gives the element the highest possible priority, while deprioritized assigns
 * the low priority 1.0.
 */
fun LookupElement.prioritized(): LookupElement = PrioritizedLookupElement.withPriority(this, Double.MAX_VALUE)

fun LookupElement.deprioritized(): LookupElement = PrioritizedLookupElement.withPriority(this, 1.0)
