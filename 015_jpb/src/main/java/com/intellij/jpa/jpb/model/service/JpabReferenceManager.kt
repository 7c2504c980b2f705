/*
 * A project-level service that maps database table and sequence names back to the source elements
 * that define them: entity classes, join tables and collection tables. Table lookups combine
 * entity tables found through EntitySearch with join and collection tables computed by
 * JpabGeneratorManager, with names normalized by PhysicalNamingStrategy so keys compare alike.
 * Sequence lookups either walk the values of getAllTables or the project's entities. For each
 * entity they read either its class-level sequence generator or its id attribute's generator
 * settings, and isSuitableGenerator chooses between the two. Beyond the project, the only state is
 * the two service references taken at construction.
 */
package com.intellij.jpa.jpb.model.service

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.CollectionTableAttribute
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.JoinTableAttribute
import com.intellij.jpa.jpb.model.model.SequenceGenerator
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.modules
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMember
import com.intellij.psi.search.GlobalSearchScope
import org.jetbrains.uast.UField
import org.jetbrains.uast.toUElement

/**
 * Registered as a project service, so there is one instance per project; obtain it through
 * getInstance.
 */
@Service(Service.Level.PROJECT)
class JpabReferenceManager(val project: Project) {

    private val entitySearch = EntitySearch.getInstance(project)
    private val ddlGeneratorManager = JpabGeneratorManager.getInstance(project)

    companion object {
        @JvmStatic
        fun getInstance(project: Project): JpabReferenceManager = project.getService(JpabReferenceManager::class.java)
    }

    /**
     * Starts from the entity tables, then adds join and collection tables; because entries are
     * assigned, not merged, a join or collection table whose normalized name equals an entity
     * table replaces the entity class in the result.
     */
    fun getAllTables(): Map<String, PsiElement> {
        val namingStrategy = PhysicalNamingStrategy.getInstance(project)
        val result = getEntityTables().toMutableMap()
        val allEntities = entitySearch.getEntities(GlobalSearchScope.allScope(project)).map { EntityPsi.getInstance(it) }

        // The join and collection table lists do not depend on the module; each pass only changes
        // which annotation name is looked up, and later passes overwrite earlier ones for the same
        // table.
        for (module in project.modules) {
            val joinTableFqn = JpaAttributeAnnotation.JoinTable.getFqn(project, module)
            val collectionTableFqn = JpaAttributeAnnotation.CollectionTable.getFqn(project, module)
            // join
            for ((tableName, join) in ddlGeneratorManager.getJoinTables(allEntities, false)) {
                // Join entries without an attribute cannot point at source, so they are left out.
                val attribute = join.attribute ?: continue
                // Normalizing here keeps the keys comparable with those produced by
                // getEntityTables.
                val tableNameNorm = namingStrategy.toTableName(tableName)
                // Skipped only when the attribute has no PSI element, since the helper otherwise
                // falls back to the attribute itself.
                val element = getReferenceToAnnotationOrAttr(joinTableFqn, attribute) ?: continue
                result[tableNameNorm] = element
            }
            // collection
            for (table in ddlGeneratorManager.getCollectionTables(allEntities)) {
                val attribute = table.attribute
                val tableNameNorm = namingStrategy.toTableName(table.tableName)
                val element = getReferenceToAnnotationOrAttr(collectionTableFqn, attribute) ?: continue
                result[tableNameNorm] = element
            }
        }

        return result
    }

    /**
     * Entity classes are checked first, so a name used by both an entity and a join or collection
     * table resolves to the entity.
     */
    fun findTableOwnerElementByTableName(tableName: String): PsiElement? {
        findEntityClassByTableName(tableName)?.let { return it }

        val allEntities = entitySearch.getEntities(GlobalSearchScope.allScope(project)).map { EntityPsi.getInstance(it) }
        return findJoinOrCollectionTableElement(tableName, allEntities)
    }

    /**
     * An entity table yields the entity's own column attributes; any other name is treated as a
     * join or collection table.
     */
    fun getTableAttributes(tableName: String): List<EntityAttribute> {
        val entityClass = findEntityClassByTableName(tableName)
        if (entityClass != null) {
            val entity = EntityPsi.getInstance(entityClass)
            return ddlGeneratorManager.getTableAttributes(entity, null)
        } else {
            return ddlGeneratorManager.getJoinOrCollectionTableAttributes(tableName, false)
        }
    }

    fun findEntityClassByTableName(tableName: String): PsiClass? =
        entitySearch.findByTableName(tableName, EntitySearch.SearchScope.ALL)

    /**
     * Returns the member of the first attribute whose column matches under the naming strategy; if
     * that attribute has no member, the result is null even when a later attribute would also
     * match.
     */
    fun findAttributeMember(tableName: String, columnName: String): PsiMember? {
        val namingStrategy = PhysicalNamingStrategy.getInstance(project)
        val attrs = getTableAttributes(tableName)
        return attrs.findWithTransform { attr ->
            val eq = namingStrategy.compareColumn(attr.column, columnName)
            eq to getAttributeMember(attr)
        }
    }

    /**
     * Stops at the first element whose flag is true and returns its paired value as is; for pairs
     * (false, x), (true, null) the result is null and later elements are never tried.
     */
    private fun <T, R: Any> Iterable<T>.findWithTransform(mappingPredicate: (T) -> Pair<Boolean, R?>): R? {
        forEach {
            val (eq, result) = mappingPredicate(it)
            if (eq) {
                return result
            }
        }
        return null
    }

    /**
     * When several entity classes normalize to the same table name, the first one walked is kept;
     * classes with no table or a blank name are skipped, and the callback returns true for every
     * class.
     */
    private fun getEntityTables(): Map<String, PsiElement> {
        val namingStrategy = PhysicalNamingStrategy.getInstance(project)
        val result = mutableMapOf<String, PsiElement>()
        entitySearch.walkEntityClasses(GlobalSearchScope.allScope(project)) { psi ->
            val tableName = EntityUtil.getTable(psi, false)?.let { namingStrategy.toTableName(it) }
            if (!tableName.isNullOrBlank() && !result.containsKey(tableName)) {
                result[tableName] = psi
            }
            true
        }
        return result
    }

    /**
     * Join tables are tried before collection tables; a join match whose attribute is null falls
     * through to the collection search instead of ending the lookup.
     */
    private fun findJoinOrCollectionTableElement(tableName: String, allEntities: List<Entity>): PsiElement? {
        ddlGeneratorManager.findJoinTableAttribute(tableName, allEntities, false)?.let {
            if (it.attribute != null) {
                val annotationFqn = JpaAttributeAnnotation.JoinTable.getFqn(project, it.entity.module)
                return getReferenceToAnnotationOrAttr(annotationFqn, it.attribute)
            }
        }

        ddlGeneratorManager.findCollectionTableAttribute(tableName, allEntities)?.let {
            if (it.attribute != null) {
                val annotationFqn = JpaAttributeAnnotation.CollectionTable.getFqn(project, it.entity.module)
                return getReferenceToAnnotationOrAttr(annotationFqn, it.attribute)
            }
        }

        return null
    }

    /**
     * Prefers the table annotation on the field as the navigation target and falls back to the
     * attribute's element when the field has no such annotation; the result is null only when the
     * attribute has no PSI element.
     */
    private fun getReferenceToAnnotationOrAttr(annotationFqn: String, attribute: EntityAttribute): PsiElement? {
        return attribute.psiElement?.let { psiElement ->
            psiElement.toUElement(UField::class.java)
                ?.findAnnotation(annotationFqn)
                ?.sourcePsi ?: psiElement
        }
    }

    /**
     * Only the PSI-backed and model-backed attribute kinds can be resolved to a member; any other
     * kind gives null.
     */
    fun getAttributeMember(attr: EntityAttribute): PsiMember? {
        if (attr is EntityAttributePsi) {
            return attr.getMember()
        } else if (attr is EntityAttributeModel) {
            return attr.findMember(project)
        }

        return null
    }

    /**
     * Checks each entity reached through getAllTables, first its class-level generator and then
     * its id attribute; an entity may be visited more than once when it owns several tables.
     */
    fun findSequenceBySequenceName(sequenceName: String): PsiElement? {
        for (element in getAllTables().values) {
            val psiClass = SUastUtils.getContainingClass(element) ?: continue
            val entity = EntityPsi.getInstance(psiClass)
            val pSequenceGenerator = entity.sequenceGenerator
            val sequenceGeneratorFqn = JpaAttributeAnnotation.SequenceGenerator.getFqn(project, entity.module)
            val generatedFqn = JpaAttributeAnnotation.GeneratedValue.getFqn(project, entity.module)
            // A match on either the sequence name or the generator name counts, and the class
            // annotation for the generator is preferred over the one for the generated value.
            if (pSequenceGenerator?.sequenceName == sequenceName || pSequenceGenerator?.name == sequenceName) {
                return psiClass.getAnnotation(sequenceGeneratorFqn) ?: psiClass.getAnnotation(generatedFqn)
            }

            // An entity without an id attribute ends the whole search with null rather than moving
            // on to the next element.
            val attr = entity.idAttributeOrNull ?: return null
            if (EntityUtil.isIdAttrWithSequenceOrAutoStrategy(attr, project)) {
                val field = attr.psiElement.toUElement(UField::class.java) ?: continue
                if (attr.sequenceOrTableGeneratorName == sequenceName || attr.generatorName == sequenceName) {
                    return field.findAnnotation(sequenceGeneratorFqn)?.sourcePsi
                        ?: field.findAnnotation(generatedFqn)?.sourcePsi
                }
            }
        }

        return null
    }

    /**
     * Duplicates are kept and the provider default is added unconditionally; for generators b_seq
     * and a_seq in a Hibernate project the result is a_seq, b_seq, hibernate_sequence.
     */
    fun getSequenceNames(): List<String> {
        val result = ArrayList<String>()

        result += getSequenceGenerators().map { it.sequenceName }
        if (JpaUtils.isHibernateProject(project)) {
            result += "hibernate_sequence"
        } else if (JpaUtils.isEclipseLinkProject(project)) {
            result += "seq_gen"
        }

        return result.sorted()
    }

    /**
     * A suitable class-level generator takes precedence, and its sequence name is preferred over
     * its generator name. Otherwise, an id attribute without a generator name gets the provider
     * default, and one with a name reports its sequence or table generator name, falling back to
     * the generator name.
     */
    fun getSequenceNamesWithEntities(): List<SequenceInfo> {
        val result = ArrayList<SequenceInfo>()
        for (element in getAllTables().values) {
            val psiClass = SUastUtils.getContainingClass(element) ?: continue
            val entity = EntityPsi.getInstance(psiClass)
            val entitySeqGenerator = entity.sequenceGenerator
            // When the class generator is suitable but both of its names are empty, the entity
            // adds nothing and its id attribute is not consulted.
            if (isSuitableGenerator(entity) && entitySeqGenerator != null) {
                val entitySeqName = entitySeqGenerator.sequenceName
                val generatorName = entitySeqGenerator.name
                if (entitySeqName.isNotEmpty()) {
                    result += SequenceInfo(entitySeqName, entity)
                } else if (generatorName.isNotEmpty()) {
                    result += SequenceInfo(generatorName, entity)
                }
                continue
            }

            val attr = entity.idAttributeOrNull ?: continue
            if (EntityUtil.isIdAttrWithSequenceOrAutoStrategy(attr, project)) {
                val attrGenName = attr.generatorName
                if (attrGenName.isNullOrEmpty()) {
                    if (JpaUtils.isHibernateProject(project)) {
                        result += SequenceInfo("hibernate_sequence", entity)
                    } else if (JpaUtils.isEclipseLinkProject(project)) {
                        result += SequenceInfo("seq_gen", entity)
                    }
                    continue
                }
                val attrSeqName = attr.sequenceOrTableGeneratorName
                if (!attrSeqName.isNullOrEmpty()) {
                    result += SequenceInfo(attrSeqName, entity)
                    continue
                } else if (attrGenName.isNotEmpty())  {
                    result += SequenceInfo(attrGenName, entity)
                    continue
                }
            }
        }
        return result
    }

    /**
     * Uses the project's entities rather than getAllTables and reports generator names, not
     * sequence names. A class-level generator wins whether or not it is suitable, so an entity
     * whose class generator has an empty name is skipped even if its id attribute names a
     * generator.
     */
    fun getSequenceGeneratorsWithEntities(): List<SequenceInfo> {
        val result = ArrayList<SequenceInfo>()
        for (entity in entitySearch.getProjectWrapEntities()) {
            val entitySeqGenerator = entity.sequenceGenerator
            if (entitySeqGenerator != null) {
                val entityGenName = entitySeqGenerator.name
                if (entityGenName.isNotEmpty()) {
                    result += SequenceInfo(entityGenName, entity, true)
                }
                continue
            }

            val attr = entity.idAttributeOrNull ?: continue
            if (EntityUtil.isIdAttrWithSequenceOrAutoStrategy(attr, project)) {
                val attrSeqName = attr.generatorName
                if (!attrSeqName.isNullOrEmpty()) {
                    result += SequenceInfo(attrSeqName, entity, true)
                    continue
                }
            }
        }
        return result
    }

    /**
     * Builds generator descriptions from the project's entities, reusing the generator name as the
     * sequence name when none is given; a class generator named gen with no sequence name gives
     * SequenceGenerator("gen", "gen", initialValue, allocationSize).
     */
    fun getSequenceGenerators(): List<SequenceGenerator> {
        val result = ArrayList<SequenceGenerator>()
        for (entity in entitySearch.getProjectWrapEntities()) {
            val entitySeqGenerator = entity.sequenceGenerator
            if (isSuitableGenerator(entity) && entitySeqGenerator != null) {
                val generatorName = entitySeqGenerator.name
                val entitySeqName = entitySeqGenerator.sequenceName
                val initialValue = entitySeqGenerator.initialValue
                val allocationSize = entitySeqGenerator.allocationSize
                result += if (entitySeqName.isNotEmpty()) {
                    SequenceGenerator(generatorName, entitySeqName, initialValue, allocationSize)
                } else {
                    SequenceGenerator(generatorName, generatorName, initialValue, allocationSize)
                }
                continue
            }

            val attr = entity.idAttributeOrNull ?: continue
            if (EntityUtil.isIdAttrWithSequenceOrAutoStrategy(attr, project)) {
                // An id attribute without a generator name contributes nothing here, unlike
                // getSequenceNamesWithEntities, which substitutes the provider default.
                val attrGenName = attr.generatorName ?: continue
                val attrSeqName = attr.sequenceOrTableGeneratorName
                val initialValue = attr.initialValue
                val allocationSize = attr.allocationSize
                result += if (!attrSeqName.isNullOrEmpty()) {
                    SequenceGenerator(attrGenName, attrSeqName, initialValue, allocationSize)
                } else if (attrGenName.isNotEmpty()) {
                    SequenceGenerator(attrGenName, attrGenName, initialValue, allocationSize)
                } else {
                    // The continue inside the if expression skips the addition when both names are
                    // empty.
                    continue
                }
            }
        }
        return result
    }

    /**
     * Checks that the id attribute uses a sequence or auto strategy without its own sequence or table generator name,
     * and that its generator name equals the name of the entity's sequence generator.
     */
    fun isSuitableGenerator(entity: Entity): Boolean {
        val attr = entity.idAttributeOrNull ?: return false
        if (!EntityUtil.isIdAttrWithSequenceOrAutoStrategy(attr, project)) {
            return false
        }

        val attrGenName = attr.generatorName
        val attrSeqGen = attr.sequenceOrTableGeneratorName
        if (!attrSeqGen.isNullOrEmpty()) {
            return false
        }

        val entitySeqGenerator = entity.sequenceGenerator
        return if (entitySeqGenerator != null) {
            entitySeqGenerator.name == attrGenName
        } else false
    }

    /**
     * isGenerator is true only for results of getSequenceGeneratorsWithEntities, where name holds
     * a generator name rather than a sequence name; every builder in this class passes a non-null
     * entity.
     */
    data class SequenceInfo(val name: String, val entity: Entity?, val isGenerator: Boolean = false)
}
