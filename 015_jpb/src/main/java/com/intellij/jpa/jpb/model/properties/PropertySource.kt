package com.intellij.jpa.jpb.model.properties

/** A Spring configuration file (application.properties, application.yml...) read as a list of properties. */
interface PropertySource {
    val properties: List<SpringProperty>

    /**
     * Exact, case-sensitive match; among duplicate keys the first wins, and null when absent.
     */
    fun findProperty(key: String): SpringProperty? = properties.firstOrNull { it.key == key }

    fun getPropertyValue(key: String): String? = findProperty(key)?.value
}
