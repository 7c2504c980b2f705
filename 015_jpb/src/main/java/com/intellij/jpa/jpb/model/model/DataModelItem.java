package com.intellij.jpa.jpb.model.model;

/**
 * A type that the user models in the project itself (an entity or an embeddable), as opposed to a
 * library type.
 */
public interface DataModelItem extends Datatype {
}
