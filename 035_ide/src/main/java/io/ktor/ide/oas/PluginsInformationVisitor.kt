/*
 * Walks UAST call trees of a Ktor application to gather response metadata. An install call on an
 * Application receiver adds the plugin's content types, and a StatusPages install has its config
 * lambda walked by this same visitor. There, each exception<T> handler is analyzed into responses
 * that are stored in mapping under T. Other calls are resolved and their declarations visited,
 * with visitMethod deciding which bodies are entered. The calls stack holds the chain of enclosing
 * calls and is shared, together with knownSchemas, with each CallsAnalyzerImpl.
 */
package io.ktor.ide.oas

import com.intellij.microservices.oas.OasSchema
import com.intellij.psi.util.PsiTreeUtil
import io.ktor.ide.getSupportedContentTypes
import io.ktor.ide.inheritsApplicationPlugin
import io.ktor.ide.isApplication
import io.ktor.ide.isApplicationExtension
import io.ktor.ide.isInstallPluginMethod
import io.ktor.ide.isStatusPagesConfig
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtLambdaArgument
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.visitor.AbstractUastVisitor
import java.util.Stack

/**
 * Overall visitor that keeps context and searches for
 * all useful data related to Ktor application plugins:
 * response formats, exceptions, etc...
 */
internal class PluginsInformationVisitor : AbstractUastVisitor() {

    /**
     * Handled exceptions and the corresponding actions
     * that are specified in the `StatusPages` plugin.
     */
    val mapping = mutableMapOf<TypeDescriptor, List<PartiallyKnownOasResponse>>()

    /**
     * All content types supported by this application (configured plugins).
     */
    val contentTypes = mutableSetOf<String>()

    /**
     * This map holds knowledge about types-to-schema mapping.
     */
    val knownSchemas = mutableMapOf<String, OasSchema>()

    /**
     * Calls that are being inspected by this visitor now.
     */
    val calls = Stack<UCallExpression>()

    override fun visitCallExpression(node: UCallExpression): Boolean {
        // Pushed here and popped in afterVisitCallExpression, so analyzers created below see the
        // calls that enclose this one.
        calls.add(node)

        when {
            node.receiverType.isApplication() -> {
                if (isInstallPluginMethod(node)) {
                    contentTypes.addAll(node.getSupportedContentTypes())

                    findStatusPagesConfig(node)
                } else {
                    // Any other call on an Application receiver is followed into its resolved
                    // declaration, so functions called on the application are scanned too;
                    // unresolved calls are skipped.
                    node.resolve()?.toUElement()?.accept(this)
                }
            }
            // resolve status plugin config
            node.receiverType.isStatusPagesConfig() -> {
                if (node.methodName == "exception") {
                    // Only handlers with exactly one type argument, as in
                    // exception<NotFoundException> { call, cause -> ... }, are recorded; otherwise
                    // the default traversal continues.
                    val handledType = node.typeArguments.singleOrNull() ?: return super.visitCallExpression(node)
                    val handleLambdaExpression = (node.sourcePsi as? KtCallExpression)?.let {
                        PsiTreeUtil.getChildrenOfTypeAsList(it, KtLambdaArgument::class.java).lastOrNull()
                    }?.lambdaExpression
                    val configBlock = handleLambdaExpression?.bodyExpression
                    if (handleLambdaExpression != null) {
                        val (call, cause) = handleLambdaExpression.valueParameters ?: return super.visitCallExpression(node)

                        val responses = mutableListOf<PartiallyKnownOasResponse>()
                        configBlock?.statements?.forEach {
                            // Each statement gets a fresh analyzer that shares the schema map and
                            // the current call stack.
                            val analyzer = CallsAnalyzerImpl(knownSchemas, calls)
                            it.toUElement()?.accept(analyzer)

                            // Results of every statement in the handler body are collected under
                            // the handled type.
                            responses.addAll(analyzer.results)
                            // The same list is stored again after every statement, so once the
                            // loop ends the entry holds all responses. An empty handler body
                            // leaves no entry, and a later handler for an equal TypeDescriptor
                            // replaces the earlier one.
                            mapping[TypeDescriptor.fromType(handledType)] = responses
                        }
                    }
                } else {
                    node.resolve()?.toUElement()?.accept(this)
                }
            }
            else -> return true
        }

        // The default result is false, so children are visited and afterVisitCallExpression pops
        // the stack.
        return super.visitCallExpression(node)
    }

    private fun findStatusPagesConfig(node: UCallExpression) {
        // The plugin is expected as the first argument of install; a call with no arguments, or
        // with an argument that isn't an application plugin, is ignored.
        val targetExpression = node.valueArguments.firstOrNull() ?: return
        if (!targetExpression.expressionType.inheritsApplicationPlugin()) return

        // The match is on source text, so only a plain StatusPages reference qualifies, not a
        // package-qualified one.
        if (targetExpression.sourcePsi?.text == "StatusPages") {
            val configBlock = (node.sourcePsi as? KtCallExpression)?.let {
                PsiTreeUtil.getChildrenOfTypeAsList(it, KtLambdaArgument::class.java).lastOrNull()
            }?.lambdaExpression?.bodyExpression

            configBlock?.statements?.forEach {
                it.toUElement()?.accept(this)
            }
        }
    }

    override fun afterVisitCallExpression(node: UCallExpression) {
        calls.pop()

        super.afterVisitCallExpression(node)
    }

    override fun visitMethod(method: UMethod): Boolean {
        // descend only into application and StatusPages config extensions
        if (method.sourcePsi.let { it as? KtNamedFunction }?.let { it.isApplicationExtension() || isStatusPagesConfigExtension(it) } == true) {
            return false
        }

        return true
    }
}
