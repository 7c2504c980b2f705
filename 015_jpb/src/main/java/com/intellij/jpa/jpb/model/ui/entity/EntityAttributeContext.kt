package com.intellij.jpa.jpb.model.ui.entity

import com.intellij.jpa.jpb.model.orm.model.OrmFramework

/** What an attribute is edited for: the ORM framework whose mapping rules apply. */
interface EntityAttributeContext {
    val ormFramework: OrmFramework
}
