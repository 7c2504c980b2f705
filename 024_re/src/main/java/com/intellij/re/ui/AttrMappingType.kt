/*
 * Lists the ways a column can map to an attribute, and groups the four relationship kinds and the
 * two composite-key kinds.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle

enum class AttrMappingType {

    Basic,
    Enum,
    EmbeddedId,
    IdClass,
    Todo,
    ManyToOne,
    OneToOne,
    OneToMany,
    ManyToMany,
    Nested,
    Collection;

    val isAssociation: Boolean
        get() = this == ManyToOne || this == OneToOne || this == OneToMany || this == ManyToMany
    val isCompositeId: Boolean
        get() = this == EmbeddedId || this == IdClass

    override fun toString(): String {
        return if (this == Todo) JpaModelBundle.message("todo.comment") else super.toString()
    }
}
