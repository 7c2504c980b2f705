package com.intellij.javaee.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetType;
import com.intellij.openapi.module.Module;
import com.intellij.util.descriptors.ConfigFileContainer;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A Java EE facet of a module (web, EJB, application): its deployment descriptors and source roots. */
public abstract class JavaeeFacet extends Facet<JavaeeFacetConfiguration> implements JavaeeFacetCommon {
  /**
   * Field initializers run after super(...) returns, so these fields are still null while the
   * Facet constructor runs.
   */
  private final ConfigFileContainer myDescriptors = new ConfigFileContainer();
  private final List<String> mySourceRootUrls = new ArrayList<>();

  protected JavaeeFacet(FacetType facetType, Module module, String name, JavaeeFacetConfiguration configuration) {
    super(facetType, module, name, configuration, null);
  }

  private final JavaeeFacetCommonPart myCommonPart = new JavaeeFacetCommonPart(this);

  @Override
  public JavaeeFacetCommonPart getCommonPart() {
    return myCommonPart;
  }

  public ConfigFileContainer getDescriptorsContainer() {
    return myDescriptors;
  }

  /** The URLs of the source roots whose output the facet packs. */
  public List<String> getSourceRootUrls() {
    // The live list: changes a caller makes to it change the facet.
    return mySourceRootUrls;
  }

  /**
   * Copies the given URLs. Passing the list from getSourceRootUrls() empties it, since that list
   * is cleared before the copy.
   */
  public void setSourceRootUrls(List<String> urls) {
    mySourceRootUrls.clear();
    mySourceRootUrls.addAll(urls);
  }

  /** The source roots that exist. */
  public Collection<VirtualFile> getSourceRoots() {
    // A new list on each call, in URL order; URLs that resolve to no file are left out.
    List<VirtualFile> result = new ArrayList<>();
    for (String url : mySourceRootUrls) {
      VirtualFile file = VirtualFileManager.getInstance().findFileByUrl(url);
      if (file != null) result.add(file);
    }
    return result;
  }
}
