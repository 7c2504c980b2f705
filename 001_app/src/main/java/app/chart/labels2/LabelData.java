package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class LabelData {
  private Object placeWithEdges;

  private Object providerKey;

  private boolean providerId;

  public boolean getProviderId() {
    return providerId;
  }

  public Object getProviderKey() {
    return providerKey;
  }

  public Object getPlaceWithEdges() {
    return placeWithEdges;
  }

  public void setProviderId(byte a0) {
    this.providerId = a0;
  }
}
