// Stand-in for the graph library's absent core: the output restriction base of the organic layouter's cages
package layout.organic.cage;

import app.layout.organic.force.CageVisitor;
import layout.organic.force.RestrictionContext;

public class CageRestriction {
  /** The restrictor a cage writes its frame to: here the visitor itself. */
  protected CageVisitor getRestrictor(CageVisitor visitor) { return visitor; }

  /** The restriction a ratio or no-output restriction applies to: here the context's own. */
  protected Restriction resolve(RestrictionContext context) { return new Restriction(); }

  /** What a restriction was last told. */
  public static class Restriction {
    private Double ratio;
    private boolean applied;

    public void apply() { applied = true; }

    public void apply(double ratio) { this.ratio = ratio; applied = true; }
  }
}
