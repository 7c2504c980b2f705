/*
 * Models one configuration property entry read by kotlinx.serialization and turns its type text
 * into a PSI type paired with an access kind. getPsiTypeToAccessType returns the fallback pair
 * when no type is set. Otherwise it reads a per-project map that parses each distinct type string
 * on its first lookup and keeps the result until the PSI changes.
 */
package io.ktor.ide.configurations.meta.key.parser.model

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiType
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.util.IncorrectOperationException
import com.intellij.util.containers.ConcurrentFactoryMap
import io.ktor.ide.configurations.meta.key.parser.model.deserializer.DefaultValueDeserializer
import java.util.concurrent.ConcurrentMap
import kotlinx.serialization.Serializable

@Serializable
data class Property(
    val name: String,
    private val type: String? = null,
    val description: String? = null,
    private val sourceType: String? = null,
    @Serializable(DefaultValueDeserializer::class)
    val defaultValue: String? = null,
    val deprecation: Deprecation? = null
) {

    fun getPsiTypeToAccessType(project: Project): Pair<PsiType, MetaConfigKey.AccessType> {
        // A missing type returns the fallback without touching the cache.
        type ?: return DUMMY_TYPE

        return CachedValuesManager.getManager(project)
            .getCachedValue(project) {
                val elementFactory = JavaPsiFacade.getInstance(project).elementFactory
                // Keyed by the raw type text and shared by every Property in the project, so each
                // distinct string is parsed at most once per cache lifetime.
                val typeMap: ConcurrentMap<String, Pair<PsiType, MetaConfigKey.AccessType>> =
                    ConcurrentFactoryMap.createMap { typeReference ->
                        typeReference.toPsiTypeAndAccessType(elementFactory)
                    }
                // Tying the map to MODIFICATION_COUNT drops it after any PSI change, so types are
                // parsed again against the current project.
                CachedValueProvider.Result.create(typeMap, PsiModificationTracker.MODIFICATION_COUNT)
            }
            .get(type) ?: error("cached types factory map got null value")
    }

    private fun String.toPsiTypeAndAccessType(elementFactory: PsiElementFactory): Pair<PsiType, MetaConfigKey.AccessType> {
        return try {
            // Nested class names use '$' in metadata, while type text expects '.'
            elementFactory.createTypeFromText(replace('$', '.'), null).let { it to MetaConfigKey.AccessType.forPsiType(it) }
        } catch (e: IncorrectOperationException) {
            // Type text that cannot be parsed yields the null type with NORMAL access instead of
            // an exception, and that fallback is cached under its key.
            DUMMY_TYPE
        }
    }
}
