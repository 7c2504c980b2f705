// Stand-in for the host platform's ModuleRootModificationUtil: changes a module's roots through a modifiable model.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

import java.util.function.Consumer;

public final class ModuleRootModificationUtil {
  private ModuleRootModificationUtil() { }

  /** Lets the task change the module's roots, then commits them. */
  public static void updateModel(Module module, Consumer<? super ModifiableRootModel> task) {
    ContentEntry[] entries = ModuleRootManager.getInstance(module).getContentEntries();
    ModifiableRootModel model = () -> entries;
    task.accept(model);
    // The model's commit does nothing here.
    model.commit();
  }
}
