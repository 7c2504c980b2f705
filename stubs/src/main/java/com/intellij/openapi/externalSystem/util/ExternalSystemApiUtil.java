// Stand-in for the host platform's ExternalSystemApiUtil.
package com.intellij.openapi.externalSystem.util;

import com.intellij.openapi.externalSystem.model.DataNode;
import com.intellij.openapi.externalSystem.model.Key;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ExternalSystemApiUtil {
  private ExternalSystemApiUtil() { }

  /** The direct children of the node that hold data of this key. */
  @SuppressWarnings("unchecked")
  public static <T> Collection<DataNode<T>> findAll(DataNode<?> parent, Key<T> key) {
    List<DataNode<T>> result = new ArrayList<>();
    for (DataNode<?> child : parent.getChildren()) {
      if (child.getKey().equals(key)) result.add((DataNode<T>)child);
    }
    return result;
  }
}
