package com.intellij.jpa.jpb.model.properties

/**
 * Puts a Spring property into a section of a configuration file: the first sorter of the list that
 * is applicable to a key gives its section; sections with a higher weight come first.
 */
interface PropertySorter {
    val weight: Int
    val sectionTitle: String

    /**
     * Called in list order, and the first sorter that returns true decides the key's section.
     */
    fun isApplicable(propertyKey: String): Boolean
}

/** The keys under the prefix (the prefix itself, or prefix.anything), compared ignoring case as Spring binds them. */
class PrefixPropertySorter(override val weight: Int, val prefix: String, override val sectionTitle: String) : PropertySorter {
    /**
     * The dot keeps prefix "spring.jpa" from matching "spring.jpaextra", while
     * "SPRING.JPA.show-sql" still matches.
     */
    override fun isApplicable(propertyKey: String): Boolean =
        propertyKey.equals(prefix, ignoreCase = true) || propertyKey.startsWith("$prefix.", ignoreCase = true)
}

/** Adds a sorter for the keys under the prefix. */
fun MutableList<PropertySorter>.byPrefix(weight: Int, prefix: String, sectionTitle: String) {
    add(PrefixPropertySorter(weight, prefix, sectionTitle))
}
