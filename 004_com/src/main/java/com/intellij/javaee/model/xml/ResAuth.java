package com.intellij.javaee.model.xml;

/** Who signs on to a resource: the application or the container. */
public enum ResAuth {
  /**
   * The declaration order fixes ordinal(): APPLICATION is 0 and CONTAINER is 1.
   */
  APPLICATION, CONTAINER
}
