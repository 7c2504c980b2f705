package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.ValueReader;

public class ValueReaders {
  public static ValueReader of(Object a0) {  // ValueReader trueReader = ValueReaders.of(Boolean.TRUE);
    return null;
  }
}
