package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class BindingProvider {
  private ProviderBinding c0_0;

  public BindingProvider(ProviderBinding a0) {
    this.c0_0 = a0;
  }
}
