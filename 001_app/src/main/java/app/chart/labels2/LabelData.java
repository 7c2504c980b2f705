package app.chart.labels2;

/**
 * Which provider a label binding reads: its kind (the id), its key, and the key of the provider for
 * labels placed with edges.
 */
public class LabelData {
  /**
   * Only the id can change after construction; both keys stay fixed.
   */
  private byte providerId;
  private final Object providerKey;
  private final Object placeWithEdges;

  public LabelData(byte providerId, Object providerKey, Object placeWithEdges) {
    this.providerId = providerId;
    this.providerKey = providerKey;
    this.placeWithEdges = placeWithEdges;
  }

  public byte getProviderId() { return providerId; }
  public void setProviderId(byte id) { providerId = id; }
  public Object getProviderKey() { return providerKey; }
  public Object getPlaceWithEdges() { return placeWithEdges; }
}
