package com.intellij.javaee.facet;

import com.intellij.facet.FacetManager;
import com.intellij.facet.FacetTypeId;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.descriptors.ConfigFile;
import com.intellij.util.xml.ConvertContext;

import org.jetbrains.annotations.Nullable;

/**
 * An application service; get it through getInstance().
 */
public class JavaeeFacetUtil {
  public static JavaeeFacetUtil getInstance() {
    return ApplicationManager.getApplication().getService(JavaeeFacetUtil.class);
  }

  /** The facet of this type in the module of the value being converted. */
  public @Nullable <F extends JavaeeFacet> F getJavaeeFacet(ConvertContext context, FacetTypeId<F> facetTypeId) {
    Module module = context.getModule();
    // Null when the converted value has no module, or the module has no facet of this type.
    return module == null ? null : FacetManager.getInstance(module).getFacetByType(facetTypeId);
  }

  /** Opens the facet's descriptors in editors. */
  public void showFacetDescriptorsSettingsEditor(JavaeeFacet facet) {
    FileEditorManager editorManager = FileEditorManager.getInstance(facet.getModule().getProject());
    // Descriptors without a file are skipped; each one found is opened with its editor focused.
    for (Object descriptor : facet.getDescriptorsContainer().getConfigFiles()) {
      // The container's config files are read as ConfigFile.
      VirtualFile file = ((ConfigFile)descriptor).getVirtualFile();
      if (file != null) editorManager.openFile(file, true);
    }
  }
}
