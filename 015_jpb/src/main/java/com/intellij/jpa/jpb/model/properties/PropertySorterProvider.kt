package com.intellij.jpa.jpb.model.properties

/** Supplies the sorters that lay out a Spring configuration file in sections. */
interface PropertySorterProvider {
    /**
     * Order matters: the first applicable sorter of this list wins.
     */
    val propertySorters: List<PropertySorter>
}
