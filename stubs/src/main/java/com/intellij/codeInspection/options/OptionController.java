// Stand-in for the host platform's OptionController: reads and writes the options an options pane binds, by id.
package com.intellij.codeInspection.options;

import kotlin.reflect.KMutableProperty0;

public interface OptionController {
  Object getOption(String bindId);

  void setOption(String bindId, Object value);

  /** A controller that knows no option. */
  static OptionController empty() {
    return new OptionController() {
      @Override
      public Object getOption(String bindId) { throw new IllegalArgumentException("no option " + bindId); }

      @Override
      public void setOption(String bindId, Object value) { throw new IllegalArgumentException("no option " + bindId); }
    };
  }

  /** This controller, with the option of this id read from and written to the property. */
  default <T> OptionController onValue(String bindId, KMutableProperty0<T> property) {
    OptionController rest = this;
    return new OptionController() {
      @Override
      public Object getOption(String id) { return id.equals(bindId) ? property.get() : rest.getOption(id); }

      @SuppressWarnings("unchecked")
      @Override
      public void setOption(String id, Object value) {
        if (id.equals(bindId)) property.set((T)value);
        else rest.setOption(id, value);
      }
    };
  }
}
