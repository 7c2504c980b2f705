/*
 * Base for JPA entity attributes. It ties them to JpaOrmFramework, and subclasses must report
 * whether the attribute is embedded, which the attribute tree node reads.
 */
package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

abstract class AbstractJpaOrmEntityAttribute : OrmEntityAttribute {
    override val ormFramework: OrmFramework
        get() = JpaOrmFramework

    abstract fun isEmbedded(): Boolean
}
