// Stand-in for the host platform's DeleteProvider.
package com.intellij.ide;

public interface DeleteProvider extends com.intellij.openapi.actionSystem.ActionUpdateThreadAware {
  default boolean canDeleteElement(com.intellij.openapi.actionSystem.DataContext dataContext) { return false; }

  default void deleteElement(com.intellij.openapi.actionSystem.DataContext dataContext) { }
}
