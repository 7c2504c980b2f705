package com.intellij.jpa.jpb.model.util.annotation;

import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;

/** The values JPA assumes when an annotation leaves a parameter out. */
public final class AnnotationDefaults {
  /** DiscriminatorColumn's discriminatorType defaults to STRING. */
  public static final Datatype DISCRIMINATOR_COLUMN_TYPE = Datatypes.BasicDatatype.String;

  /**
   * Holds constants only and is never instantiated.
   */
  private AnnotationDefaults() {
  }
}
