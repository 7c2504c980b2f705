/*
 * Works out the Hibernate Envers naming and behaviour settings a project uses, and decides which
 * entities belong to an audit model. actualEnversProperties takes its values either from the
 * stored plugin settings or from Spring property sources, then fills every unset field from a
 * default EnversProperties. getAuditEntities turns PSI-backed entities into their audit
 * counterparts and appends revisionEntity, which is either the project class annotated as the
 * revision entity or a DefaultRevisionEntity. Both cached properties live in CachedValuesManager
 * under keys from CacheKeyStore and are recomputed when the PSI modification count changes.
 */
package com.intellij.jpa.jpb.model.service

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.HibernateEnversAnnotation
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.backend.props.SpringPropertiesConfiguration
import com.intellij.jpa.jpb.model.config.HibernateEnversConfig
import com.intellij.jpa.jpb.model.config.HibernateEnversState
import com.intellij.jpa.jpb.model.core.CacheKeyStore
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.audit.AuditEntity
import com.intellij.jpa.jpb.model.model.audit.DefaultRevisionEntity
import com.intellij.jpa.jpb.model.model.audit.EnversProperties
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker

@Service(Service.Level.PROJECT)
class EnversService(private val project: Project) {
    companion object {
        fun getInstance(project: Project): EnversService = project.service()
        /**
         * Each Envers key suffix is appended to this prefix in getSpringEnversProperties, giving
         * for example "spring.jpa.properties.org.hibernate.envers.audit_table_suffix".
         */
        private const val SPRING_PROPERTY_PREFIX = "spring.jpa.properties.org.hibernate.envers."
    }

    /**
     * Every field takes the project value when it is non-null and otherwise the matching default,
     * so a null auditTableSuffix falls back to defaultProperties.auditTableSuffix. The only
     * dependency is PsiModificationTracker.MODIFICATION_COUNT, so the cached result is rebuilt
     * only after a PSI change.
     */
    val actualEnversProperties: EnversProperties get() = CachedValuesManager.getManager(project).getCachedValue(project, CacheKeyStore.getInstance(project).getKey("getActualEnversProperties"), {
        val defaultProperties = EnversProperties()
        val settings = HibernateEnversConfig.getInstance(project).state
        // When useSpringProperties is true, the stored fields are skipped and values come from
        // Spring sources. When the state is null, every field ends up with its default.
        val projectProperties = if (settings?.useSpringProperties == true) {
            getSpringEnversProperties()
        } else settings
        CachedValueProvider.Result.create(
            EnversProperties(
                auditTablePrefix = projectProperties?.auditTablePrefix
                    ?: defaultProperties.auditTablePrefix,
                auditTableSuffix = projectProperties?.auditTableSuffix
                    ?: defaultProperties.auditTableSuffix,
                revisionFieldName = projectProperties?.revisionFieldName
                    ?: defaultProperties.revisionFieldName,
                revisionTypeFieldName = projectProperties?.revisionTypeFieldName
                    ?: defaultProperties.revisionTypeFieldName,
                defaultSchema = projectProperties?.defaultSchema
                    ?: defaultProperties.defaultSchema,
                isAuditVersion = projectProperties?.isAuditVersion
                    ?: defaultProperties.isAuditVersion,
                trackEntitiesChanged = projectProperties?.trackEntitiesChanged
                    ?: defaultProperties.trackEntitiesChanged,
                globalWithModifiedFlag = projectProperties?.globalWithModifiedFlag
                    ?: defaultProperties.globalWithModifiedFlag,
                modifiedFlagSuffix = projectProperties?.modifiedFlagSuffix
                    ?: defaultProperties.modifiedFlagSuffix,
            ), PsiModificationTracker.MODIFICATION_COUNT
        )
    }, false)


    /**
     * Entities that are not EntityPsi are dropped, and so are those for which
     * AuditEntity.getInstance returns null. An empty input list gives an empty result.
     */
    fun getAuditEntities(entities: List<Entity>): List<Entity> {
        val result = entities.filterIsInstance<EntityPsi>()
            .mapNotNull { AuditEntity.getInstance(it) }
            .toMutableList<Entity>()
        // the revision entity is needed once any concrete audited entity exists
        if (result.any { !it.isMappedSuperclass }) {
            // The revision entity is added once, at the end of the list. If the list holds only
            // mapped superclasses, no revision entity is added.
            result.add(revisionEntity)
        }
        return result
    }

    val revisionEntity: Entity get() = CachedValuesManager.getManager(project).getCachedValue(project, CacheKeyStore.getInstance(project).getKey("revisionEntity"), {
        // The first project entity with the RevisionEntity annotation wins. If there is none, or
        // EntityPsi.getInstance returns null for it, a DefaultRevisionEntity is cached instead.
        val pc = EntitySearch.getInstance(project).getProjectEntities()
            .find { StudioAnnotationUtil.hasJpbAnnotation(it, HibernateEnversAnnotation.RevisionEntity) }
        if (pc != null) {
            val revisionEntity = EntityPsi.getInstance(pc)
            if (revisionEntity != null) {
                return@getCachedValue CachedValueProvider.Result.create(revisionEntity, PsiModificationTracker.MODIFICATION_COUNT)
            }
        }
        return@getCachedValue CachedValueProvider.Result.create(
            DefaultRevisionEntity(project),
            PsiModificationTracker.MODIFICATION_COUNT
        )
    }, false)

    /**
     * Property sources are read in the order loadAllPropertySources returns them, so a key found
     * in a later source overwrites the value set from an earlier one. A key found in no source
     * keeps whatever HibernateEnversState starts with.
     */
    fun getSpringEnversProperties(): HibernateEnversState {
        val springPr = HibernateEnversState()
        for (ps in SpringPropertiesConfiguration.getInstance(project).loadAllPropertySources()) {
            ps.getPropertyValue("${SPRING_PROPERTY_PREFIX}audit_table_prefix")
                ?.let { springPr.auditTablePrefix = it }
            ps.getPropertyValue("${SPRING_PROPERTY_PREFIX}audit_table_suffix")
                ?.let { springPr.auditTableSuffix = it }
            ps.getPropertyValue("${SPRING_PROPERTY_PREFIX}revision_field_name")
                ?.let { springPr.revisionFieldName = it }
            ps.getPropertyValue("${SPRING_PROPERTY_PREFIX}revision_type_field_name")
                ?.let { springPr.revisionTypeFieldName = it }
            ps.getPropertyValue("${SPRING_PROPERTY_PREFIX}default_schema")
                ?.let { springPr.defaultSchema = it }
            // the Spring flag is the negation of auditing the version field
            ps.getPropertyValue("${SPRING_PROPERTY_PREFIX}do_not_audit_optimistic_locking_field")
                ?.let { springPr.isAuditVersion = it == "false" }
            ps.getPropertyValue("${SPRING_PROPERTY_PREFIX}track_entities_changed_in_revision")
                ?.let { springPr.trackEntitiesChanged = it == "true" }
            ps.getPropertyValue("${SPRING_PROPERTY_PREFIX}global_with_modified_flag")
                ?.let { springPr.globalWithModifiedFlag = it == "true" }
            ps.getPropertyValue("${SPRING_PROPERTY_PREFIX}modified_flag_suffix")
                ?.let { springPr.modifiedFlagSuffix = it }
        }
        return springPr
    }
}
