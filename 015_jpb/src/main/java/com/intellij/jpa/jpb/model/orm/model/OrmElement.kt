package com.intellij.jpa.jpb.model.orm.model

/** Anything of an ORM model (unit, entity, attribute): it knows the framework it belongs to. */
interface OrmElement {
    /**
     * JPA units and entities always report JpaOrmFramework.
     */
    val ormFramework: OrmFramework
}
