// Stand-in for the host platform's DataManager.
package com.intellij.ide;
import java.awt.Component;
import com.intellij.openapi.actionSystem.DataContext;

public class DataManager {
  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() { return INSTANCE; }

  public DataContext getDataContext(Component component) {
    return dataId -> {
      if (com.intellij.openapi.actionSystem.PlatformCoreDataKeys.CONTEXT_COMPONENT.is(dataId)) return component;
      for (Component c = component; c != null; c = c.getParent()) {
        if (c instanceof javax.swing.JComponent jc && jc.getClientProperty(dataId) != null) return jc.getClientProperty(dataId);
        if (c instanceof javax.swing.JComponent jc && jc.getClientProperty(com.intellij.openapi.actionSystem.DataProvider.class) instanceof com.intellij.openapi.actionSystem.DataProvider registered) {
          Object value = registered.getData(dataId);
          if (value != null) return value;
        }
        if (c instanceof com.intellij.openapi.actionSystem.UiDataProvider provider) {
          Object value = snapshotValue(provider, dataId);
          if (value != null) return value;
        }
      }
      return null;
    };
  }

  /** The data of the component that has the focus, when it is known. */
  public org.jetbrains.concurrency.Promise<DataContext> getDataContextFromFocusAsync() {
    Component focused = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    return org.jetbrains.concurrency.Promises.resolvedPromise(getDataContext(focused));
  }

  /** The value that the provider puts under this data id, computing a lazy one. */
  private static Object snapshotValue(com.intellij.openapi.actionSystem.UiDataProvider provider, String dataId) {
    Object[] found = new Object[1];
    provider.uiDataSnapshot(new com.intellij.openapi.actionSystem.DataSink() {
      @Override
      public <T> void set(com.intellij.openapi.actionSystem.DataKey<T> key, T data) {
        if (key.is(dataId) && data != null) found[0] = data;
      }

      @Override
      public <T> void lazy(com.intellij.openapi.actionSystem.DataKey<T> key, java.util.function.Supplier<? extends T> data) {
        if (key.is(dataId)) found[0] = data.get();
      }
    });
    return found[0];
  }

  /** Lets the provider answer the data asked of the component and its children. */
  public static void registerDataProvider(javax.swing.JComponent component, com.intellij.openapi.actionSystem.DataProvider provider) {
    component.putClientProperty(com.intellij.openapi.actionSystem.DataProvider.class, provider);
  }
}
