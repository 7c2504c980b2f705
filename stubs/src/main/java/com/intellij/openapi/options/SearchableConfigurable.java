// Stand-in for the host platform's SearchableConfigurable.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {

  /** The id of the settings page. */
  String getId();
}
