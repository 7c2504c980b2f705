package org.jetbrains.idea.maven.ext.javaee;

import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.util.descriptors.ConfigFileItem;
import com.intellij.util.descriptors.ConfigFileMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * What an import sets on a Java EE facet (source roots and deployment descriptors), collected before it is written to the facet's
 * settings entity in the workspace model.
 */
public class JavaeeFacetImpostor {
  private final List<String> mySourceRoots = new ArrayList<>();
  private final List<ConfigFileItem> myConfigFileItems = new ArrayList<>();

  /**
   * Returns a copy; changing it leaves this object unchanged.
   */
  public List<String> getSourceRoots() {
    return new ArrayList<>(mySourceRoots);
  }

  /**
   * Replaces all roots. List.of throws on a null array or a null element.
   */
  public void setSourceRoots(String[] sourceRootUrls) {
    mySourceRoots.clear();
    mySourceRoots.addAll(List.of(sourceRootUrls));
  }

  public List<ConfigFileItem> getConfigFileItems() {
    return new ArrayList<>(myConfigFileItems);
  }

  /**
   * The items are copied, so later changes to the caller's list are not seen.
   */
  public void setConfigFileItems(List<ConfigFileItem> items) {
    myConfigFileItems.clear();
    myConfigFileItems.addAll(items);
  }

  /** Sets the descriptor of this kind to the URL, in place of the one there was. */
  public void replaceConfigFile(ConfigFileMetaData metaData, String url) {
    // Every item with this id is removed, so at most one of this kind remains, added at the end.
    myConfigFileItems.removeIf(item -> item.getId().equals(metaData.getId()));
    myConfigFileItems.add(new ConfigFileItem(metaData.getId(), url));
  }

  /** Sets the descriptor of this kind to the file at the path, whether or not it exists yet. */
  public void setDescriptor(ConfigFileMetaData metaData, String path) {
    replaceConfigFile(metaData, VfsUtilCore.pathToUrl(path));
  }
}
