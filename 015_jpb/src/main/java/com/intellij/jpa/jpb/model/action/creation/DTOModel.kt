package com.intellij.jpa.jpb.model.action.creation

/** What a DTO to generate looks like: its name, the entity it is made from, its attributes and the members to generate. */
class DTOModel {
    /**
     * Empty until the caller sets it. The model never checks it against identifier rules.
     */
    var className: String = ""
    var packageName: String = ""
    var entityFqn: String? = null
    var isEqualsHashCode: Boolean = false
    var isToString: Boolean = false
    var isAllArgsConstructor: Boolean = false
    var isMutable: Boolean = false
    var isFluentSetters: Boolean = false
    var isLombokValueInUse: Boolean = false
    /**
     * Filled by the caller after construction. An ArrayList keeps attributes in the order they
     * were added.
     */
    val attributes: MutableList<DtoAttributeModel> = ArrayList()
}
