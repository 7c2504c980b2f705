package com.intellij.javaee.model.xml;

import com.intellij.util.xml.GenericValue;

/** A resource-ref: the resource's description, authentication, sharing and lookup name. */
public interface ResourceReference extends ResourceGroup {
  GenericValue<String> getDescription();

  /**
   * The value is one of the ResAuth constants, APPLICATION or CONTAINER.
   */
  GenericValue<ResAuth> getAuthenticationType();

  GenericValue<Boolean> isShareable();

  GenericValue<String> getLookup();
}
