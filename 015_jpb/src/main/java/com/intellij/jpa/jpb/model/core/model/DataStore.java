package com.intellij.jpa.jpb.model.core.model;

/**
 * Extends Cloneable without declaring clone, so implementors must provide their own copy.
 */
public interface DataStore extends Cloneable {
    /**
     * Returns the name of the data store
     *
     * @return data store name
     */
    String getName();

    /**
     * Set the name for the data store
     *
     * @param name data store name
     */
    void setName(String name);
}
