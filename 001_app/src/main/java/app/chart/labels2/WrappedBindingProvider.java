package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.ValueReader;

public class WrappedBindingProvider {
  private ValueReader c0_1;

  private ProviderBinding c0_0;

  public WrappedBindingProvider(ProviderBinding a0, ValueReader a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
