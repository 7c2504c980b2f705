package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.HibernateEnversAnnotation
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.GlobalSearchScopesCore
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.psi.search.searches.ClassInheritorsSearch

/** Finds the JPA entity classes (entities, mapped superclasses, embeddables) of the project and its libraries. */
@Service(Service.Level.PROJECT)
class EntitySearch(private val project: Project) {
    /** Where a search looks: the project's sources only (or only their production part), or its libraries too. */
    enum class SearchScope { PROJECT, PROJECT_PRODUCTION, ALL }

    private fun scopeOf(searchScope: SearchScope): GlobalSearchScope = when (searchScope) {
        SearchScope.PROJECT -> GlobalSearchScope.projectScope(project)
        SearchScope.PROJECT_PRODUCTION -> GlobalSearchScopesCore.projectProductionScope(project)
        SearchScope.ALL -> GlobalSearchScope.allScope(project)
    }

    /** Runs the processor on each entity class in the scope until it returns false. */
    fun walkEntityClasses(scope: GlobalSearchScope, processor: (PsiClass) -> Boolean) {
        // Annotation classes are looked up in all scope because they live in libraries. With a
        // project-only scope they would not be found, and no entity would be either.
        val facade = JavaPsiFacade.getInstance(project)
        val allScope = GlobalSearchScope.allScope(project)
        // A class carrying two of these annotations, or both the javax and jakarta forms, is found
        // more than once. This set passes it to the processor only once.
        val seen = HashSet<PsiClass>()
        for (packageName in JPA_PACKAGES) {
            for (annotation in ENTITY_ANNOTATIONS) {
                // A package or annotation missing from the classpath is skipped, so projects with
                // only javax or only jakarta still work.
                val annotationClass = facade.findClass("$packageName.$annotation", allScope) ?: continue
                for (psiClass in AnnotatedElementsSearch.searchPsiClasses(annotationClass, scope).findAll()) {
                    // A false from the processor ends the whole walk, not just the current
                    // annotation.
                    if (seen.add(psiClass) && !processor(psiClass)) return
                }
            }
        }
    }

    fun getEntities(scope: GlobalSearchScope): List<PsiClass> {
        val result = ArrayList<PsiClass>()
        // ArrayList.add always returns true, so this walk never stops early and collects every
        // class.
        walkEntityClasses(scope) { result.add(it) }
        return result
    }

    fun getProjectEntities(): List<PsiClass> = getEntities(GlobalSearchScope.projectScope(project))

    fun getProjectWrapEntities(): List<Entity> = getProjectEntities().map { EntityPsi.getInstance(it) }

    fun getAllWrapEntities(): List<Entity> = getEntities(GlobalSearchScope.allScope(project)).map { EntityPsi.getInstance(it) }

    /** The entity classes that extend the class, directly only or at any depth. */
    fun getChildEntities(parentFqn: String?, searchScope: SearchScope, deep: Boolean): List<PsiClass> {
        // A null name or a class that cannot be found gives an empty list.
        parentFqn ?: return emptyList()
        val parent = JavaPsiFacade.getInstance(project).findClass(parentFqn, GlobalSearchScope.allScope(project)) ?: return emptyList()
        // The inheritor search also returns non-entity subclasses; they are dropped here.
        return ClassInheritorsSearch.search(parent, scopeOf(searchScope), deep).findAll().filter { EntityUtil.isEntity(it) }
    }

    fun getChildProjectEntities(parentFqn: String?, deep: Boolean): List<PsiClass> = getChildEntities(parentFqn, SearchScope.PROJECT, deep)

    /** The entity class that goes by this entity name. */
    fun findByName(entityName: String): PsiClass? {
        var found: PsiClass? = null
        walkEntityClasses(GlobalSearchScope.allScope(project)) {
            // Returning false once a match is set stops the walk, so the first match wins. Jakarta
            // classes are visited before javax ones.
            if (EntityUtil.getInstance(project).getEntityName(it) == entityName) found = it
            found == null
        }
        return found
    }

    fun findByQualifiedName(fqn: String): PsiClass? =
        JavaPsiFacade.getInstance(project).findClass(fqn, GlobalSearchScope.allScope(project))?.takeIf { EntityUtil.isEntity(it) }

    fun findEntityByQualifiedName(fqn: String?): Entity? = fqn?.let { findByQualifiedName(it) }?.let { EntityPsi.getInstance(it) }

    /** The class of the entity model: its own class for a read entity, else the entity class of the same name. */
    fun findEntityPsiClass(entity: Entity?): PsiClass? = when (entity) {
        // A null entity has no class.
        null -> null
        is EntityPsi -> entity.psiClass
        else -> entity.fqn?.let { findByQualifiedName(it) }
    }

    /** The entity class mapped to the table, compared ignoring case. */
    fun findByTableName(tableName: String, searchScope: SearchScope): PsiClass? {
        var found: PsiClass? = null
        walkEntityClasses(scopeOf(searchScope)) {
            // The first class whose table matches wins; later ones with the same table are never
            // seen.
            if (EntityUtil.getTable(it).equals(tableName, ignoreCase = true)) found = it
            found == null
        }
        return found
    }

    /** The first of the classes mapped to the table, compared ignoring case. */
    fun findByTableName(classes: List<PsiClass>, tableName: String): PsiClass? =
        classes.firstOrNull { EntityUtil.getTable(it).equals(tableName, ignoreCase = true) }

    /** The project entity class whose Envers @AuditTable names the table, compared ignoring case. */
    fun findByAuditTableName(tableName: String): PsiClass? = getProjectEntities().firstOrNull {
        // An entity without AuditTable yields null, which never equals a table name, so it is
        // passed over.
        StudioAnnotationUtil.getDeclaredStringAttributeValue(it, HibernateEnversAnnotation.AuditTable, "value")
            .equals(tableName, ignoreCase = true)
    }

    companion object {
        /**
         * The order matters: jakarta annotations are searched before javax, which decides which
         * match the find methods return.
         */
        private val JPA_PACKAGES = listOf("jakarta.persistence", "javax.persistence")
        private val ENTITY_ANNOTATIONS = listOf("Entity", "MappedSuperclass", "Embeddable")

        /**
         * A project-level service, so there is one instance per project.
         */
        @JvmStatic
        fun getInstance(project: Project): EntitySearch = project.service()
    }
}
