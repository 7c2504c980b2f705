package app.graph.edgeorder;

import app.layout.planar.GraphPath;
import app.reflect.EdgeSettingsMap;

/**
 * What a planar embedding leaves for its graph path: the edge types, fixed marks, the types before,
 * the sides and the orientations.
 */
public class EmbeddingResult {
  /**
   * The getters hand out these maps themselves, so changes made through them show in this result.
   */
  private final GraphPath path;
  private final EdgeSettingsMap types;
  private final EdgeSettingsMap fixed;
  private final EdgeSettingsMap oldTypes;
  private final EdgeSettingsMap sides;
  private final EdgeSettingsMap orientations;

  /**
   * The six values are stored as passed, nulls included.
   */
  public EmbeddingResult(GraphPath path, EdgeSettingsMap types, EdgeSettingsMap fixed, EdgeSettingsMap oldTypes,
      EdgeSettingsMap sides, EdgeSettingsMap orientations) {
    this.path = path;
    this.types = types;
    this.fixed = fixed;
    this.oldTypes = oldTypes;
    this.sides = sides;
    this.orientations = orientations;
  }

  public GraphPath getPath() { return path; }
  public EdgeSettingsMap getTypes() { return types; }
  public EdgeSettingsMap getFixed() { return fixed; }
  public EdgeSettingsMap getOldTypes() { return oldTypes; }
  public EdgeSettingsMap getSides() { return sides; }
  public EdgeSettingsMap getOrientations() { return orientations; }
}
