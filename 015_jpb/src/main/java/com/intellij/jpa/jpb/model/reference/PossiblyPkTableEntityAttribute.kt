package com.intellij.jpa.jpb.model.reference

import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityAttribute

/** A column of a join or collection table; isPkAttribute tells whether it is part of that table's primary key. */
class PossiblyPkTableEntityAttribute() : CachedEntityAttributeModel() {
    var isPkAttribute: Boolean = false

    /**
     * isPkAttribute starts false, and the caller sets it after copying.
     */
    constructor(other: EntityAttribute) : this() {
        copyFrom(other)
    }
}
