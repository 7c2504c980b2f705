// Stand-in for the database tools' DbOptionProvider: an extra tab of options of a data source.
package com.intellij.database.dataSource;

import com.intellij.openapi.actionSystem.DataContext;

import javax.swing.JComponent;
import java.util.function.Consumer;
import java.util.function.Supplier;

public interface DbOptionProvider<T, V> {
  /** Where the options are shown. */
  enum UiLocation { NEW_TAB, OPTIONS_TAB }

  /** The editor of the options: its component, and how values go in and come out. */
  final class EditorDesc<V> {
    private final JComponent component;
    private final Consumer<V> reset;
    private final Supplier<V> apply;

    public EditorDesc(JComponent component, Consumer<V> reset, Supplier<V> apply) {
      this.component = component;
      this.reset = reset;
      this.apply = apply;
    }

    public JComponent getComponent() { return component; }

    public void reset(V value) { reset.accept(value); }

    public V apply() { return apply.get(); }
  }

  boolean isApplicable(T target);

  String getDisplayName();

  default String getDescription() { return getDisplayName(); }

  V load(T target);

  void store(T target, V value);

  EditorDesc<V> getEditor(T target, DataContext dataContext);

  default UiLocation getLocation() { return UiLocation.OPTIONS_TAB; }

  /** Options of local data sources. */
  abstract class LocalDataSourceOptionProvider<V> implements DbOptionProvider<LocalDataSource, V> {
  }
}
