/*
 * Adapts one KtorUrlMapping to UrlTargetInfo so the URL framework can list, navigate to and
 * document a Ktor route. Schemes, path and method are copied from the mapping when the object is
 * built. Deprecation and source are worked out on each read from the mapping's navigation target,
 * and content types are read from the mapping on each access.
 */
package io.ktor.ide

import com.intellij.microservices.jvm.url.getUastDeclaringLocation
import com.intellij.microservices.jvm.url.isUastDeclarationDeprecated
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlQueryParameter
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.psi.PsiElement
import javax.swing.Icon

/**
 * Represent a single Url definition in a Ktor project.
 *
 * @param urlMapping: the [KtorUrlMapping] that represent this [KtorUrlTargetInfo]
 * @param authorities: the list of [Authority] this URL can be sent to.
 */
class KtorUrlTargetInfo internal constructor(
    val urlMapping: KtorUrlMapping,
    override val authorities: List<Authority> = emptyList(),
) : UrlTargetInfo {
    override val schemes = urlMapping.requestMethod.schemes
    override val path: UrlPath = urlMapping.urlPath
    override val icon: Icon = KtorStarterIcons.Ktor
    /**
     * A mapping carries a single method, so this set has exactly one element.
     */
    override val methods: Set<String> = setOf(urlMapping.method)

    override fun resolveToPsiElement(): PsiElement? {
        return urlMapping.navigationTarget
    }

    /**
     * Resolved on each read, so it follows the declaration's current state.
     */
    override val isDeprecated: Boolean
        get() = isUastDeclarationDeprecated(resolveToPsiElement())
    override val queryParameters: Iterable<UrlQueryParameter>
        get() = emptyList()
    override val source: String
        get() = resolveToPsiElement().getUastDeclaringLocation()
    override val documentationPsiElement: PsiElement?
        get() = urlMapping.navigationTarget

    override val contentTypes: Set<String>
        get() = urlMapping.contentTypes
}
