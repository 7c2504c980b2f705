package com.intellij.jpa.jpb.model.orm.jpa

import com.intellij.jpa.jpb.model.backend.persistenceunit.PersistenceUnitLoader
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.model.JpaOrmEntity
import com.intellij.jpa.jpb.model.orm.jpa.model.JpaOrmUnit
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.entity.PersistenceUnitEditorDialog
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

/** The project's persistence units: the ones the user defined and the default one of each module. */
class JpaOrmUnitsProvider : OrmUnitsProvider, AbstractJpaOrmProvider {
    /**
     * New wrappers on every call; JpaOrmUnit equality by project and name makes them compare equal
     * across calls.
     */
    override fun getUnits(project: Project): List<OrmUnit> =
        PersistenceUnitLoader.getInstance(project).persistenceUnits.map { JpaOrmUnit(project, it) }

    /**
     * Never returns null, unlike the interface allows, since JPA keeps units per module.
     */
    override fun getUnits(module: Module): List<OrmUnit> =
        PersistenceUnitLoader.getInstance(module.project).getPersistenceUnits(module).map { JpaOrmUnit(module.project, it) }

    override val isUnitsModifiable: Boolean
        get() = true

    /** Opens the unit's editor; it saves the unit itself when the user confirms. */
    override fun modifyUnit(unit: OrmUnit, onModified: () -> Unit) {
        // A unit of another framework is ignored.
        val jpaUnit = unit as? JpaOrmUnit ?: return
        // onModified runs only when the user confirms the dialog.
        if (PersistenceUnitEditorDialog(jpaUnit.project, jpaUnit.persistenceUnit, unit.module).showAndGet()) onModified()
    }
}

/** A class is a JPA model class when it is an entity, an embeddable or a mapped superclass. */
class JpaOrmSearcher : OrmSearcher, AbstractJpaOrmProvider {
    override fun findEntityForClass(psiClass: PsiClass): OrmEntity? =
        if (EntityUtil.isEntity(psiClass)) JpaOrmEntity(psiClass) else null
}

/** Tables and columns of JPA entities as the model maps them. */
class JpaOrmMappingProvider : OrmMappingProvider, AbstractJpaOrmProvider {
    override fun getTableName(ormEntity: OrmEntity): String? = (ormEntity as? JpaOrmEntity)?.getEntity()?.table

    override fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String): OrmEntityAttribute? {
        val entity = (ormEntity as? JpaOrmEntity)?.getEntity() ?: return null
        // Column names are compared ignoring case, and the first match wins: column "FIRST_NAME"
        // finds an attribute mapped to "first_name".
        val attribute = entity.attributes.firstOrNull { it.getColumn(entity)?.equals(columnName, true) == true } ?: return null
        // Maps the model attribute back by name; null when the wrapper has no attribute of that
        // name.
        return ormEntity.attributes.firstOrNull { it.name == attribute.name }
    }
}
