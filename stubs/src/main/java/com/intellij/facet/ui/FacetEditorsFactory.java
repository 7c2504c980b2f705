// Stand-in for the host platform's FacetEditorsFactory: creates facet editor parts, such as the libraries check. Downloading libraries is the host's and is not rebuilt: the quick fix names what is missing.
package com.intellij.facet.ui;

import com.intellij.facet.ui.libraries.FacetLibrariesValidator;
import com.intellij.facet.ui.libraries.LibraryInfo;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.openapi.ui.Messages;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

public class FacetEditorsFactory {
  private static final FacetEditorsFactory INSTANCE = new FacetEditorsFactory();

  public static FacetEditorsFactory getInstance() { return INSTANCE; }

  /** Fails while a required library is not among the libraries of the project. */
  public FacetLibrariesValidator createLibrariesValidator(LibraryInfo[] libraries, Module module, String libraryName) {
    return () -> {
      List<String> missing = new ArrayList<>();
      for (LibraryInfo info : libraries) {
        if (LibraryTablesRegistrar.getInstance().getLibraryTable(module.getProject()).getLibraryByName(info.getName()) == null) missing.add(info.getName());
      }
      if (missing.isEmpty()) return ValidationResult.OK;
      String message = libraryName + " libraries are missing: " + String.join(", ", missing);
      return new ValidationResult(message, new FacetConfigurationQuickFix() {
        @Override
        public void run(JComponent place) { Messages.showErrorDialog(place, message, libraryName); }
      });
    };
  }
}
