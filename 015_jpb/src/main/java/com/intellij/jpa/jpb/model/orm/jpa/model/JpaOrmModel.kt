package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.backend.persistenceunit.PersistenceUnitLoader
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.config.PersistenceUnit
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.search.GlobalSearchScope

/** A persistence unit of the project: its entities are the ones the loader finds for it, read anew on each call. */
class JpaOrmUnit(val project: Project, val persistenceUnit: PersistenceUnit) : OrmUnit {
    override val ormFramework: OrmFramework
        get() = JpaOrmFramework

    override val name: String
        get() = persistenceUnit.name

    override val description: String?
        get() = persistenceUnit.moduleName

    /**
     * Null when the unit names no module or no module of that name exists.
     */
    override val module: Module?
        get() = persistenceUnit.moduleName?.let { ModuleManager.getInstance(project).findModuleByName(it) }

    /**
     * Looked up by the unit's name, so renaming the unit loses its data source link.
     */
    override val defaultDataSourceId: String?
        get() = JpbDataSourceConfig.getInstance(project).findDbConnectionIdByPersistenceUnitName(name)

    override val entities: List<OrmEntity>
        get() = PersistenceUnitLoader.getInstance(project)
            .getEntitiesForPersistenceUnit(persistenceUnit, project, GlobalSearchScope.projectScope(project))
            .mapNotNull { it.psiClass?.let(::JpaOrmEntity) }

    override val packages: List<String>
        get() = persistenceUnit.packages

    override fun equals(other: Any?): Boolean = other is JpaOrmUnit && other.project == project && other.name == name

    /**
     * Uses the name alone, which is consistent with equals, since equal units share a name.
     */
    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}

/** A class of the JPA model (entity, embeddable or mapped superclass); its attributes are the model's. */
class JpaOrmEntity(psiClass: PsiClass) : AbstractJpaOrmEntity() {
    /**
     * Resolved once, when the wrapper is built; the class is kept through a smart pointer only for
     * navigation.
     */
    private val entity: Entity = EntityPsi.getInstance(psiClass)

    /**
     * A class with no name gives "".
     */
    override val name: String = psiClass.name ?: ""

    override val classPsiPointer: SmartPsiElementPointer<PsiClass> = SmartPointerManager.createPointer(psiClass)

    override val attributes: List<OrmEntityAttribute>
        get() = entity.attributes.map { JpaOrmEntityAttribute(it) }

    override fun isEmbeddable(): Boolean = entity.isEmbeddable

    override fun isMappedSuperclass(): Boolean = entity.isMappedSuperclass

    /** The model's view of the class, for the table and column names it maps to. */
    fun getEntity(): Entity = entity
}

/** An attribute of the JPA model. */
class JpaOrmEntityAttribute(val attribute: EntityAttribute) : AbstractJpaOrmEntityAttribute() {
    override val name: String
        get() = attribute.name

    override val typeFqn: Fqn
        get() = Fqn.ofFullName(attribute.type?.fqn ?: "java.lang.Object")

    override val isId: Boolean
        get() = attribute.isId

    override val associationCardinality: OrmEntityAttribute.AssociationCardinality?
        get() = when (attribute.cardinality) {
            null -> null
            // Both to-many kinds collapse to TO_MANY; every other non-null cardinality is TO_ONE,
            // and null means no association.
            EntityAttribute.Cardinality.ONE_TO_MANY, EntityAttribute.Cardinality.MANY_TO_MANY -> OrmEntityAttribute.AssociationCardinality.TO_MANY
            else -> OrmEntityAttribute.AssociationCardinality.TO_ONE
        }

    override val psiMemberPointer: SmartPsiElementPointer<PsiMember>?
        get() = (attribute as? EntityAttributePsi)?.member?.let { SmartPointerManager.createPointer(it) }

    override fun isEmbedded(): Boolean = attribute.isEmbedded
}
