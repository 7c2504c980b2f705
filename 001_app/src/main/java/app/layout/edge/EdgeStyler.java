package app.layout.edge;

import app.layout.core.EdgeInfo;
import app.layout.core.EdgeTransformListener;
import app.layout.planar.GraphPath;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;

/**
 * Carries the flags and levels of edges, and of their partner edges, over
 * to the edges that replace them when edges are split or merged.
 */
 public class EdgeStyler implements EdgeTransformListener {
  
  private EdgeSettingsMap primaryFlags;
  private EdgeSettingsMap tertiaryFlags;
  private EdgeSettingsMap secondaryFlags;
  private EdgeSettingsMap levels;
  private GraphPath graphView;
  
  
  public EdgeStyler(final GraphPath path, final EdgeSettingsMap primary, final EdgeSettingsMap secondary, final EdgeSettingsMap tertiary,
  final EdgeSettingsMap levelMap) {
    this.primaryFlags = primary;
    this.secondaryFlags = secondary;
    this.tertiaryFlags = tertiary;
    this.levels = levelMap;
    this.graphView = path;
  }
  

  /**
   * Copies the flags and the level of an edge and of its partner to each of
   * the given edges and their partners. The tertiary flag is only passed on
   * to the first edge and to the partner of the last edge.
   */
  public void copyEdgeStyle(final LayoutEdge edge, final LayoutEdge[] parts) {
    final boolean primary = primaryFlags.getBool(edge);
    final boolean secondary = secondaryFlags.getBool(edge);
    final boolean tertiary = tertiaryFlags.getBool(edge);
    final int level = levels.getInt(edge);
    final LayoutEdge partner = graphView.getPartner(edge);
    // A missing partner counts as unflagged. The partner's own level is never read; the edge's
    // level goes to both.
    final boolean partnerPrimary = partner != null && primaryFlags.getBool(partner);
    final boolean partnerSecondary = partner != null && secondaryFlags.getBool(partner);
    final boolean partnerTertiary = partner != null && tertiaryFlags.getBool(graphView.getPartner(edge));
    // Declared outside the loop so that afterwards it holds the partner of the last part.
    LayoutEdge partPartner = null;

    for(int i = 0; i < parts.length; i++) {
      final LayoutEdge part = parts[i];
      partPartner = graphView.getPartner(part);
      primaryFlags.setBool(part, primary);
      primaryFlags.setBool(partPartner, partnerPrimary);
      secondaryFlags.setBool(part, secondary);
      secondaryFlags.setBool(partPartner, partnerSecondary);
      levels.setInt(part, level);
      levels.setInt(partPartner, level);
    }

    // The partner's tertiary flag goes only to the last part's partner.
    if(partnerTertiary) tertiaryFlags.setBool(partPartner, true);

    // The tertiary flag goes only to the first part. This requires a non-empty array.
    if(tertiary) tertiaryFlags.setBool(parts[0], true);
  }


  /**
   * Merges the flags of a set of edges into a single edge. The tertiary flag
   * is set if any of the edges (or partners) has it; the other flags and the
   * level are taken from the first edge and its partner.
   */
  public void mergeEdgeStyle(final LayoutEdge[] parts, final LayoutEdge edge) {
    boolean anyTertiary = false;
    boolean anyPartnerTertiary = false;

    // Tertiary flags are OR-ed over all parts and only ever set to true, never cleared.
    for(int i = 0; i < parts.length; i++) {
      final LayoutEdge part = parts[i];
      final LayoutEdge partPartner = graphView.getPartner(part);
      final boolean tertiary = tertiaryFlags.getBool(part);
      if(tertiary) anyTertiary = true;
      if(tertiaryFlags.getBool(partPartner)) anyPartnerTertiary = true;
    }

    if(anyTertiary) tertiaryFlags.setBool(edge, true);
    if(anyPartnerTertiary) tertiaryFlags.setBool(graphView.getPartner(edge), true);

    // The first part is read unconditionally, so the array must not be empty.
    final boolean primary = primaryFlags.getBool(parts[0]);
    final boolean secondary = secondaryFlags.getBool(parts[0]);
    final int level = levels.getInt(parts[0]);
    final LayoutEdge firstPartner = graphView.getPartner(parts[0]);
    final boolean partnerPrimary = primaryFlags.getBool(firstPartner);
    final boolean partnerSecondary = secondaryFlags.getBool(firstPartner);
    final LayoutEdge partner = graphView.getPartner(edge);
    primaryFlags.setBool(edge, primary);
    primaryFlags.setBool(partner, partnerPrimary);
    secondaryFlags.setBool(edge, secondary);
    secondaryFlags.setBool(partner, partnerSecondary);
    levels.setInt(edge, level);
    // The merged partner gets the first part's level, not its partner's.
    levels.setInt(partner, level);
  }


  /**
   * Both listener hooks do nothing.
   */
  public void preProcess(final LayoutEdge edge, final EdgeInfo[] before, final EdgeInfo[] after) {}
  public void postProcess(final LayoutEdge edge, final EdgeInfo[] before, final EdgeInfo[] after) {}


}
