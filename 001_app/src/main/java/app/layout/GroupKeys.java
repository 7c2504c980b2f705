package app.layout;

/**
 * Data keys for an edge's source group and target group.
 */
public class GroupKeys {
  public static final Object SOURCE_GROUP_KEY = "app.layout.GroupKeys.SOURCE_GROUP_KEY";

  public static final Object TARGET_GROUP_KEY = "app.layout.GroupKeys.TARGET_GROUP_KEY";
}
