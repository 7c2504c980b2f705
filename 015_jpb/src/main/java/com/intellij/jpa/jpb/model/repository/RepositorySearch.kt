/*
 * Finds Spring Data repository classes in a project and works out which domain type each
 * repository manages. Companion helpers look up the base repository class through a cached smart
 * pointer and test whether a class, or the first class of a file, inherits from it. Instance
 * methods walk every inheritor of a chosen base repository through an inheritor query, then either
 * collect them all or keep only those whose domain type matches an entity name. The domain type is
 * found by recursing through substituted supertypes until it reaches either a parameterized
 * `Repository` or a type carrying `@RepositoryDefinition`.
 */
package com.intellij.jpa.jpb.model.repository

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.core.backend.LibraryModificationTracker
import com.intellij.jpa.jpb.model.core.multilanguage.SupportedLanguagesManager
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.getFirstClass
import com.intellij.jpa.jpb.model.util.QueryUtil
import com.intellij.lang.jvm.annotation.JvmAnnotationAttribute
import com.intellij.lang.jvm.annotation.JvmAnnotationClassValue
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.psi.util.CachedValue
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.util.CommonProcessors
import com.intellij.util.EmptyQuery
import com.intellij.util.Processor
import com.intellij.util.Query

import kotlin.jvm.JvmStatic

/**
 * Search for Spring-Data repositories
 */
@Service(Service.Level.PROJECT)
class RepositorySearch(private val project: Project) {
    companion object {
        const val REPOSITORY_DEFINITION: String = "org.springframework.data.repository.RepositoryDefinition"
        const val SPRING_DATA_REPOSITORY_FQN = "org.springframework.data.repository.Repository"
        const val JPA_REPOSITORY_FQN = "org.springframework.data.jpa.repository.JpaRepository"
        const val MONGODB_REPOSITORY_FQN = "org.springframework.data.mongodb.repository.MongoRepository"

        @JvmStatic
        fun getInstance(project: Project): RepositorySearch {
            // Registered as a project-level service, so callers share one instance per project.
            return project.service<RepositorySearch>()
        }

        @JvmStatic
        fun isRepository(file: PsiFile): Boolean {
            val repositoryClass = getRepositoryClass(file)
            return repositoryClass != null && isRepository(repositoryClass)
        }
        @JvmStatic
        fun isRepository(repositoryClass: PsiClass): Boolean {
            // The language check runs first, so unsupported elements never trigger a class lookup.
            if (!SupportedLanguagesManager.isElementSupported(repositoryClass)) return false
            val repoClass = getSpringDataRepositoryPsiClass(repositoryClass.project) ?: return false
            // Deep inheritance check, so indirect subinterfaces such as `JpaRepository`
            // descendants also count.
            return repositoryClass.isInheritor(repoClass, true)
        }

        /**
         * Get repository class for currently opened file
         */
        @JvmStatic
        fun getRepositoryClass(file: PsiFile?): PsiClass? {
            val psiClass = file.getFirstClass()
            return if (psiClass != null && isRepository(psiClass)) psiClass else null
        }

        @JvmStatic
        fun getSpringDataRepositoryPsiClass(project: Project, fqn: String = SPRING_DATA_REPOSITORY_FQN): PsiClass? {
            // The key is named after the FQN, so each base repository name gets its own cached
            // entry.
            val key = Key.create<CachedValue<SmartPsiElementPointer<PsiClass>?>>(fqn)
            val cachedValueProvider = CachedValueProvider<SmartPsiElementPointer<PsiClass>?> {
                val psiClass = JavaPsiFacade.getInstance(project).findClass(fqn, GlobalSearchScope.allScope(project))
                // A missing class is cached as null too; it is recomputed only when
                // `LibraryModificationTracker` changes.
                val value: SmartPsiElementPointer<PsiClass>? = if (psiClass != null) psiClass.createSmartPointer() else null
                CachedValueProvider.Result.create(
                    value,
                    LibraryModificationTracker.getInstance(project))
            }
            // The trailing false means the cached value itself is not tracked as a dependency.
            val pointer = CachedValuesManager.getManager(project)
                .getCachedValue<SmartPsiElementPointer<PsiClass>?>(project, key, cachedValueProvider, false)
            // The pointer can outlive its element, in which case `getElement` yields null.
            return if (pointer != null) pointer.getElement() else null
        }
    }

    fun getRepositories(scope: GlobalSearchScope, entityFqn: String): MutableCollection<PsiClass> {
        val result = ArrayList<PsiClass>()
        // The lambda returns true so the walk continues through every inheritor instead of
        // stopping at the first match.
        walkRepositoryClasses(scope, SPRING_DATA_REPOSITORY_FQN) { psiClass: PsiClass ->
            @Suppress("UNCHECKED_CAST")
            val repositoryDomainType = getDomainType { psiClass.superTypes as Array<PsiType> }
            // Matching is textual; for example, `UserRepo extends JpaRepository<User, Long>`
            // yields domain type `User`, which matches when `entityFqn` is the canonical text of
            // `User`.
            if (repositoryDomainType != null && repositoryDomainType.equalsToText(entityFqn)) {
                result.add(psiClass)
            }
            true
        }

        return result
    }

    fun getRepositories(scope: GlobalSearchScope): MutableCollection<PsiClass> {
        // Using the root `Repository` FQN makes this return every Spring Data repository in the
        // scope.
        return getRepositoriesByParent(scope, SPRING_DATA_REPOSITORY_FQN)
    }

    fun getRepositoriesByParent(scope: GlobalSearchScope, parentRepoFqn: String): MutableCollection<PsiClass> {
        // `CollectProcessor` keeps every element it is given and always asks to continue.
        val processor: CommonProcessors.CollectProcessor<PsiClass> = CommonProcessors.CollectProcessor<PsiClass>()

        walkRepositoryClasses(scope, parentRepoFqn, processor)
        return processor.getResults()
    }


    /**
     * Get domain class for specified repository
     *
     * @return null if it is not possible to find domain class
     */

    fun getDomainClass(repositoryClass: PsiClass): PsiClass? {
        @Suppress("UNCHECKED_CAST")
        val domainType = getDomainType { repositoryClass.getSuperTypes() as Array<PsiType> } ?: return null
        // `resolve` gives null when the domain type's class cannot be found, for example a type
        // variable with no binding.
        return domainType.resolve()
    }


    /**
     * Walks the super types looking for the first type argument of Spring-Data `Repository`
     * or the `domainClass` of `@RepositoryDefinition`.
     */
    fun getDomainType(superTypesOwner: () -> Array<PsiType>): PsiClassType? {
        val superTypes = superTypesOwner()
        for (type in superTypes) {
            if (type is PsiClassType) {
                val interfaceName = type.name
                // `Object` is skipped by simple name alone before any resolving.
                if ("Object" == interfaceName) continue

                if (isRepositoryType(type)) {
                    // A raw `Repository` with no type arguments produces no result here, so the
                    // loop moves on to the next supertype.
                    if (type.parameterCount > 0) {
                        val parameterType = type.parameters[0]
                        // A non-class argument, such as a wildcard or an array, ends the search
                        // with null rather than trying other supertypes.
                        return if ((parameterType is PsiClassType)) parameterType else null
                    }
                } else {
                    var psiClass: PsiClass?
                    if (isRepositoryDefinition(type)) {
                        psiClass = type.resolve()
                        if (psiClass == null) {
                            return null
                        }

                        // Only the resolved class's own annotation is read here, while the check
                        // above also accepts an inherited one; if the annotation sits only on an
                        // ancestor, this is null and the method returns null.
                        val annotation = psiClass.getAnnotation("org.springframework.data.repository.RepositoryDefinition")
                        if (annotation != null) {
                            val attributes = annotation.getAttributes()
                            if (attributes != null) {
                                val attribute = attributes.find { it.attributeName == "domainClass" }
                                if (attribute != null) {
                                    val domainClass = classAttributeValue(attribute)
                                    if (domainClass != null) {
                                        return PsiTypesUtil.getClassType(domainClass)
                                    }
                                }

                                return null
                            }
                        }

                        return null
                    }

                    // The recursion uses the type's substituted supertypes, so
                    // `JpaRepository<User, Long>` walks up to `Repository<User, Long>`; the first
                    // non-null result, depth first, wins.
                    val domainType = getDomainType { type.getSuperTypes() }
                    if (domainType != null) {
                        return domainType
                    }
                }
            }
        }

        return null
    }

    private fun classAttributeValue(attribute: JvmAnnotationAttribute): PsiClass? {
        val attributeValue = attribute.getAttributeValue()
        // `domainClass = Foo.class` arrives as a class value; any other attribute value kind gives
        // null.
        if (attributeValue !is JvmAnnotationClassValue) {
            return null
        } else {
            val clazz = attributeValue.getClazz()
            // `getClazz` may return a JVM class that is not PSI, which is treated as unresolvable.
            return if (clazz is PsiClass) clazz else null
        }
    }

    private fun isRepositoryDefinition(classType: PsiClassType): Boolean {
        val resolved = classType.resolve()
        if (resolved == null) {
            return false
        } else {
            // `CHECK_HIERARCHY` makes the annotation count when it is declared on any superclass
            // or superinterface.
            return AnnotationUtil.isAnnotated(resolved, "org.springframework.data.repository.RepositoryDefinition", AnnotationUtil.CHECK_HIERARCHY)
        }
    }

    private fun isRepositoryType(classType: PsiClassType): Boolean {
        // The cheap simple-name comparison runs before `resolve`, so most supertypes are rejected
        // without resolving.
        if ("Repository" != classType.className) {
            return false
        } else {
            val resolved = classType.resolve()
            return resolved != null && ("org.springframework.data.repository.Repository" == resolved.getQualifiedName())
        }
    }


    private fun walkRepositoryClasses(scope: GlobalSearchScope, parentRepoFqn: String, processor: Processor<PsiClass>) {
        EntityUtil.ra(Runnable {
            try {
                // If indexes are not ready, the exception is logged and swallowed, so callers get
                // whatever the processor collected before it was thrown, possibly nothing.
                getRepositoriesQuery(scope, parentRepoFqn).forEach(processor)
            } catch (e: IndexNotReadyException) {
                val log: Logger = Logger.getInstance(RepositorySearch::class.java)
                log.warn("Index not ready exception during repositories search", e)
            }
        })
    }

    fun getRepositoriesQuery(scope: GlobalSearchScope, parentRepoFqn: String): Query<PsiClass> {
        // When the base class is not on the classpath, callers get an empty query instead of null.
        val repositoryClass =
            getSpringDataRepositoryPsiClass(project, parentRepoFqn) ?: return EmptyQuery.getEmptyQuery<PsiClass>()
        // The arguments ask for deep inheritors, check the inheritance and exclude anonymous
        // classes.
        val baseQuery = ClassInheritorsSearch.search(repositoryClass, scope, true, true, false)
        return QueryUtil.uniqueByFqn<PsiClass>(baseQuery)
    }
}
