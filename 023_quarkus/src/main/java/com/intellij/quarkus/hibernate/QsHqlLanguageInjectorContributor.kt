/*
 * Decides whether a string literal in Java or Kotlin code is the query argument of a Panache call,
 * and if so injects HQL into it. getInjection first checks that the module has the Panache
 * library, then climbs from the literal to its enclosing call. Through isTargetMethod and
 * isSuitableCallArgument it checks two things: that the call resolves to a Panache entity,
 * companion, repository or Sort method, and that the literal sits in an accepted argument slot. It
 * then rejects some queries and resolves the entity via findEntityClass. Finally it hands the
 * entity name, query type and trimmed text to PanacheQueryPrefixSuffixBuilder, unless the text is
 * already a full HQL statement.
 */
package com.intellij.quarkus.hibernate

import com.intellij.codeInsight.completion.CompletionUtil
import com.intellij.lang.Language
import com.intellij.lang.injection.general.Injection
import com.intellij.lang.injection.general.LanguageInjectionContributor
import com.intellij.lang.injection.general.SimpleInjection
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.impl.source.PsiClassReferenceType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.PsiTypesUtil
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.expressions.UInjectionHost
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.getUCallExpression
import org.jetbrains.uast.toUElement

/**
 * Injects HQL into the query arguments of Panache methods,
 * e.g. ```fun find(query: String?, sort: Sort)```, adding the prefix/suffix derived from the method and the entity.
 *
 * The target methods are checked to be valid Panache methods first, so unsupported calls bail out early.
 */
class QsHqlLanguageInjectorContributor : LanguageInjectionContributor {

    override fun getInjection(context: PsiElement): Injection? {
        val module = ModuleUtilCore.findModuleForPsiElement(context)
        if (!hasQsHibernatePanache(module)) return null

        val uElementAt = context.toUElement(UInjectionHost::class.java)
        val room = uElementAt?.let { host ->
            val valueExpression = host.stringRoomExpression
            valueExpression?.uastParent.getUCallExpression(1)
        } ?: return null

        if (!isTargetMethod(room)) return null
        if (!isSuitableCallArgument(room, uElementAt)) return null

        // A literal that cannot be evaluated becomes an empty string here, which passes both
        // checks below.
        val evaluatedMethodQuery = uElementAt?.evaluateToString() ?: ""
        if (room.isUnsupportedUpdate(evaluatedMethodQuery)) return null
        if (evaluatedMethodQuery.isNamedQueryReference()) return null

        val methodName = room.methodName ?: return null
        val entityUClass = findEntityClass(room) ?: return null
        val entityName = entityUClass.javaPsi.name ?: return null

        val uElementAtQuery = CompletionUtil.getOriginalElement(context).toUElement(UInjectionHost::class.java) ?: return null
        // The query is trimmed so that leading spaces do not hide a keyword from isPlainHqlQuery
        // or the order by test in the builder.
        val editorQuery = ((uElementAtQuery as UExpression).evaluateString() ?: return null).trim()

        val hqlLanguage = Language.findLanguageByID("HQL") ?: return null

        // For example, "from Person where age > 18" gets no prefix or suffix, whereas a fragment
        // such as "age > 18" is wrapped with the builder's prefix and suffix.
        return if (editorQuery.isPlainHqlQuery()) {
            // Force HQL editor ignoring prefix/suffix
            SimpleInjection(hqlLanguage, "", "", "java")
        } else {
            val queryPrefixSuffixBuilder = PanacheQueryPrefixSuffixBuilder(
                entityUClass = entityUClass,
                entityName = entityName,
                queryType = getQueryType(methodName),
                query = editorQuery,
            )

            SimpleInjection(
                hqlLanguage,
                queryPrefixSuffixBuilder.buildPrefix(),
                queryPrefixSuffixBuilder.buildSuffix(),
                "java"
            )
        }
    }

    private fun getQueryType(methodName: String): QueryType {
        // Sort.by and Sort.and are recognized by method name before fromMethodName is consulted,
        // which gives their string the order by prefix.
        return if (isPanacheSortMethodName(methodName)) QueryType.SELECT_WITH_SORT
        else QueryType.fromMethodName(methodName)
    }

    private fun isSuitableCallArgument(room: UCallExpression?, uElementAt: UInjectionHost?): Boolean {
        // Sort methods accept the literal in any argument position; every other call accepts it
        // only as the first argument.
        return isPanacheSortMethodName(room?.methodName) ||
                room?.valueArguments?.firstOrNull() == uElementAt
    }

    private fun isTargetMethod(room: UCallExpression?): Boolean {
        val psiMethod = room?.resolve()

        return isPanacheEntityMethod(psiMethod) ||
                isPanacheSortMethod(psiMethod) ||
                isInsidePanacheRepositoryMethod(psiMethod)
    }

    private fun isPanacheEntityMethod(psiMethod: PsiMethod?): Boolean {
        return psiMethod.isClassMethod(PANACHE_ENTITY_BASE_FQN, PANACHE_QUERY_METHODS) ||
                // entity methods in companion object
                psiMethod.isClassMethod(PANACHE_COMPANION_BASE_FQN, PANACHE_QUERY_METHODS)
    }

    private fun isPanacheSortMethod(psiMethod: PsiMethod?): Boolean {
        return psiMethod.isClassMethod(PANACHE_SORT_FQN, PANACHE_SORT_METHODS)
    }

    private fun isInsidePanacheRepositoryMethod(psiMethod: PsiMethod?): Boolean {
        // Only the six Panache query method names qualify, and the check on the name runs before
        // any class lookup.
        if (PANACHE_QUERY_METHODS.none { it == psiMethod?.name }) return false
        if (psiMethod == null) return false
        val parentOfType = PsiTreeUtil.getParentOfType(psiMethod, PsiClass::class.java, true) ?: return false

        val repositoryClass = JavaPsiFacade.getInstance(psiMethod.project)
            .findClass(PANACHE_REPOSITORY_FQN, psiMethod.resolveScope)
        // Because && binds tighter than ||, this accepts a class that is PanacheRepository or that
        // PanacheRepository inherits from. It also accepts a class listing PanacheRepository
        // directly among its supertypes, and that last test still runs when PanacheRepository is
        // not found in the resolve scope.
        return repositoryClass != null &&
                (repositoryClass == parentOfType || repositoryClass.isInheritor(parentOfType, true)) ||
                parentOfType.superTypes.any {
                    PsiTypesUtil.getPsiClass(it)?.qualifiedName == PANACHE_REPOSITORY_FQN
                }
    }

    private fun PsiMethod?.isClassMethod(className: String, methodNames: List<String>): Boolean {
        // Requires both a listed method name and an exact match on the declaring class's qualified
        // name, so an override declared in a subclass does not match; a null method fails the name
        // test.
        return methodNames.any { it == this?.name } &&
                this?.containingClass?.qualifiedName == className
    }

    private fun isPanacheSortMethodName(methodName: String?): Boolean {
        return PANACHE_SORT_METHODS.contains(methodName)
    }

    /**
     * Check if it's an entity by the annotation OR it's a repository superClass.getTypeAt(0) is the entity
     */
    private fun findEntityClass(room: UCallExpression): UClass? {
        // Walks outward through the enclosing classes, so the innermost class carrying either JPA
        // Entity annotation wins.
        var clazz = room.getParentOfType(UClass::class.java, true)
        while (clazz != null) {
            // an enclosing class annotated as a JPA entity
            val current: UClass = clazz
            val isEntityAnnotationPresent = JPA_ENTITY_FQNS.any { current.findAnnotation(it) != null }
            if (isEntityAnnotationPresent) return current

            clazz = current.getParentOfType(UClass::class.java, true)
        }

        // otherwise the entity is the type argument of the enclosing class's PanacheRepository supertype
        return room.getParentOfType(UClass::class.java, true).findByRepositoryTypeDeclaration()
    }

    private fun UClass?.findByRepositoryTypeDeclaration(): UClass? {
        if (this == null) return null
        // Reads only this class's own declared supertypes. For class PersonRepository :
        // PanacheRepository<Person>, the first type argument resolves to Person; a missing or
        // unresolvable argument gives null.
        val uExpression = this.uastSuperTypes
            .firstOrNull { it.qualifiedName == PANACHE_REPOSITORY_FQN }
            ?: return null

        return ((uExpression.type as? PsiClassReferenceType)     // PanacheRepository
            ?.parameters?.firstOrNull() as? PsiClassReferenceType)   // Generic
            ?.resolve()
            ?.toUElement(UClass::class.java)
    }

    private fun UCallExpression.isUnsupportedUpdate(query: String) = (
            this.methodName == "update" && query.startsWith("set?")
            )

    private fun String.isPlainHqlQuery(): Boolean {
        return HQL_BUILT_IN_QUERIES.any { this.startsWith(it) }
    }

    /**
     * Text starting with # makes getInjection return no injection.
     */
    private fun String.isNamedQueryReference(): Boolean = startsWith('#')
}
