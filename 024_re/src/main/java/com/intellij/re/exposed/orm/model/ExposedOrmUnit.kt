/*
 * Groups a module's Exposed entities under one name; the provider builds a single unit called
 * "Default" per project and sets no data source or description.
 */
package com.intellij.re.exposed.orm.model

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiDirectory

class ExposedOrmUnit(
        override val name: String,
        override val module: Module?,
        override val entities: List<OrmEntity>
) : OrmUnit {
    override val ormFramework: OrmFramework get() = ExposedOrmFramework
    override val defaultDataSourceId: String? get() = null

    override val description: String? get() = null
    /**
     * The unit's directory is the one holding the first entity's file; it is null when there are
     * no entities or that pointer no longer resolves.
     */
    override val defaultDirectory: PsiDirectory? get() = entities.firstOrNull()
        ?.classPsiPointer
        ?.element
        ?.containingFile
        ?.containingDirectory
}
