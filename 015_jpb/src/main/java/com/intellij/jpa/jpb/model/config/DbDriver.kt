package com.intellij.jpa.jpb.model.config

import com.intellij.util.xmlb.annotations.Tag
import com.intellij.util.xmlb.annotations.XCollection

/** The driver files chosen for one JDBC driver class: a version to download, or library jars of one's own. */
@Tag("driver")
class DbDriver : Cloneable {
    var id: String? = null
    var version: String? = null

    /**
     * Each library is written as a library element with its path attribute.
     */
    @XCollection(elementName = "library", valueAttributeName = "path")
    var libraries: MutableList<String> = ArrayList()

    /** Nothing chosen: neither a version nor libraries. */
    fun isEmpty(): Boolean = version.isNullOrEmpty() && libraries.isEmpty()

    public override fun clone(): DbDriver = DbDriver().also {
        it.id = id
        it.version = version
        // A new list, so editing the clone's libraries leaves this one unchanged.
        it.libraries = ArrayList(libraries)
    }
}
