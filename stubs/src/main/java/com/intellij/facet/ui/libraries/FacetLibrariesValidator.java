// Stand-in for the host platform's FacetLibrariesValidator: checks that a module has the libraries a facet needs.
package com.intellij.facet.ui.libraries;

import com.intellij.facet.ui.ValidationResult;

public interface FacetLibrariesValidator {
  ValidationResult check();
}
