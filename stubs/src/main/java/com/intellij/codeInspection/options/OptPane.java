// Stand-in for the host platform's OptPane: the description of an inspection's options panel.
package com.intellij.codeInspection.options;

import java.util.List;

public record OptPane(List<OptPane.OptRegularComponent> components) {
  /** A control of the pane. */
  public interface OptRegularComponent { }

  /** A number field bound to the option of this id, taking values from min to max. */
  public record OptNumber(String bindId, String label, int minValue, int maxValue) implements OptRegularComponent { }

  public static OptPane pane(OptRegularComponent... components) { return new OptPane(List.of(components)); }

  public static OptNumber number(String bindId, String label, int minValue, int maxValue) {
    return new OptNumber(bindId, label, minValue, maxValue);
  }
}
