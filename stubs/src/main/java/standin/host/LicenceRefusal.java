// Stand-in host: thrown where the host's licence or edition check refuses; the start reports it as such.
package standin.host;

public final class LicenceRefusal extends RuntimeException {
  public LicenceRefusal(String message) {
    super(message);
    LicenceCheck.refused();
  }
}
