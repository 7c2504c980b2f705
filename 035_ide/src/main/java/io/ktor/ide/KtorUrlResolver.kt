/*
 * Resolves HTTP URLs to Ktor route definitions for the IDE's URL framework, and also finds the
 * content types set up in a content-negotiation block. Only modules with the Ktor server library
 * take part. Each module's mappings are gathered once by running one KtorRoutingVisitor over
 * routing calls and Route extensions, then cached until UAST or libraries change. resolve keeps
 * the mappings compatible with any combination of the requested path, getVariants returns all of
 * them, and both wrap each mapping with its module's authorities.
 */
package io.ktor.ide

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.microservices.url.HttpUrlResolver
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.UrlResolver
import com.intellij.microservices.url.UrlResolverFactory
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.uast.UastModificationTracker
import io.ktor.ide.oas.getContentTypeCallParameter
import io.ktor.ide.url.getAuthoritiesByModule
import org.jetbrains.kotlin.idea.base.psi.getKotlinFqName
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.visitor.AbstractUastVisitor

class KtorUrlResolver(
    private val project: Project,
) : HttpUrlResolver() {

    /**
     * A getter, so the module list is read again on every access and modules added after
     * construction are seen.
     */
    private val modules get() = ModuleManager.getInstance(project).modules.asSequence()

    override fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo> {
        // Each path combination is matched against the same cached list, so a mapping that fits
        // several combinations can appear once for each of them.
        return modules
            .filter { hasKtorServerLibrary(it) }
            .flatMap { module ->
                val allUrlMappings = getAllUrlMappings(module)
                getUrlTargetInfoForModule(
                    module,
                    UrlPath.combinations(request.path)
                        .flatMap { getMatchingUrlMappings(allUrlMappings, it) }
                        .toList(),
                )
            }
            .asIterable()
    }

    override fun getVariants(): Iterable<UrlTargetInfo> {
        return modules
            .filter { hasKtorServerLibrary(it) }
            .flatMap { getUrlTargetInfoForModule(it, getAllUrlMappings(it)) }
            .asIterable()
    }

    /**
     * Filters the given url mappings down to those compatible with the given path.
     */
    private fun getMatchingUrlMappings(
        allUrlMappings: List<KtorUrlMapping>,
        urlPath: UrlPath,
    ): Sequence<KtorUrlMapping> = allUrlMappings
        .asSequence()
        .filter { it.urlPath.isCompatibleWith(urlPath) }

    class Factory : UrlResolverFactory {
        /**
         * Null for projects without the Ktor server library, so no resolver exists for them.
         */
        override fun forProject(project: Project): UrlResolver? =
            if (hasKtorServerLibrary(project)) KtorUrlResolver(project) else null
    }
}

/**
 * Maps each of the given [ktorUrlMappings] to a corresponding [KtorUrlTargetInfo], using the authorities
 * of the given [module].
 *
 * @return a list of [KtorUrlTargetInfo]
 */
private fun getUrlTargetInfoForModule(
    module: Module,
    ktorUrlMappings: List<KtorUrlMapping>,
): List<KtorUrlTargetInfo> = ktorUrlMappings.map { KtorUrlTargetInfo(it, module.getAuthoritiesByModule()) }

/**
 * @param module the current module.
 * @return a list of all the [KtorUrlMapping] of this module.
 */
private fun getAllUrlMappings(module: Module): List<KtorUrlMapping> {
    // Cached per module; the value is dropped when either tracker below reports a change, and the
    // next call reruns both searches.
    return CachedValuesManager.getManager(module.project).getCachedValue(module) {
        // A single visitor gathers mappings from both searches, and its sortedMappings becomes the
        // cached list.
        val ktorRoutingVisitor = KtorRoutingVisitor()
        // Search for routing usage
        for (routeExpression in searchRoutingCalls(module)) {
            routeExpression.accept(ktorRoutingVisitor)
        }
        // Search for Route extensions
        for (routeExtension in searchRouteExtensions(module)) {
            routeExtension.accept(ktorRoutingVisitor)
        }

        CachedValueProvider.Result.create(
            ktorRoutingVisitor.sortedMappings,
            // track any UAST change in the current project
            UastModificationTracker.getInstance(module.project),
            // track any library change
            JavaLibraryModificationTracker.getInstance(module.project),
        )
    }
}

/**
 * @return a list of the supported content types of this <b>content negotiation call</b>.
 */
fun UCallExpression.getSupportedContentTypes(): Set<String> {
    // Without a plugin configuration body of this type there is nothing to scan, so the result is
    // empty.
    val contentNegotiationBlock = getPluginConfigBodyOrNull(
        "io.ktor.serialization.Configuration"
    ) ?: return emptySet()

    val visitor = object : AbstractUastVisitor() {
        // linkedSetOf keeps first-seen order and drops repeats, so json and gson calls together
        // leave one application/json entry.
        val contentTypes = linkedSetOf<String>()

        // Returning true here means the visitor does not descend into this call's children.
        override fun visitCallExpression(node: UCallExpression): Boolean {
            val isContentNegotiation = node.receiverType.inheritsFqName(
                "io.ktor.serialization.Configuration"
            )
            // Only calls whose receiver inherits the serialization Configuration can add types.
            if (!isContentNegotiation) return true

            val method = node.resolve() ?: return true
            val fqMethodName = method.getKotlinFqName() ?: return true
            contentTypes += when (fqMethodName) {
                KTOR_JSON_METHOD,
                KTOR_JACKSON_METHOD,
                KTOR_GSON_METHOD -> listOf("application/json")

                KTOR_XML_METHOD -> listOf("application/xml")

                KTOR_REGISTER_METHOD -> getContentTypeCallParameter(node, "*/*")

                else -> return true
            }
            return true
        }
    }

    contentNegotiationBlock.accept(visitor)

    return visitor.contentTypes
}
