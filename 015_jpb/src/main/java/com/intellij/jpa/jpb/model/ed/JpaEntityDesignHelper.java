package com.intellij.jpa.jpb.model.ed;

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.util.AttributeUtil;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Locale;
import java.util.function.Function;

/**
 * The names the JPA model gives by default: the class name as the entity name, and table and column names in
 * upper-case underscore form (orderItem gives ORDER_ITEM), written in lower case unless a caller converts them
 * otherwise. A to-one association's column ends in _ID, the referenced entity's id.
 */
public class JpaEntityDesignHelper extends EntityDesignHelper {
  private static final String ID_POSTFIX = "_ID";

  public JpaEntityDesignHelper(Project project) {
    super(project);
  }

  @Override
  public @Nullable String generateEntityName(@NotNull String className) {
    return className;
  }

  @Override
  public @Nullable String generateTableName(@NotNull String className) {
    return creteDefaultAttrColumnConverter().apply(AttributeUtil.toUnderscore(className));
  }

  @Override
  public @Nullable String generateAttributeColumnName(AttrColumnInfo columnInfo) {
    String attributeName = columnInfo.getAttributeName();
    EntityAttribute.MappingType mappingType = columnInfo.getMappingType();
    // Without an attribute name or mapping type there is no column name.
    if (attributeName == null || mappingType == null) return null;
    String underscored = AttributeUtil.toUnderscore(attributeName);
    String column = null;
    if (mappingType == EntityAttribute.MappingType.DATATYPE || mappingType == EntityAttribute.MappingType.ENUM) {
      column = underscored;
    }
    else if (mappingType == EntityAttribute.MappingType.ASSOCIATION && columnInfo.getCardinality() != null &&
             !columnInfo.getCardinality().isMany() &&
             (columnInfo.getCardinality() != EntityAttribute.Cardinality.ONE_TO_ONE || columnInfo.isOwner())) {
      // Only to-one associations get a column, and a one-to-one only on its owning side;
      // collections and the inverse side fall through to null. An empty name gives an empty
      // column, not a bare _ID.
      column = underscored.isEmpty() ? "" : underscored + ID_POSTFIX;
    }
    // The converter sees the whole name including _ID; e.g. customer gives customer_id with the
    // default converter.
    return column == null ? null : columnInfo.getConverter().apply(column);
  }

  @Override
  public Function<String, String> creteDefaultAttrColumnConverter() {
    // Locale.ROOT keeps lowering independent of the user's locale; under a Turkish locale "I"
    // would otherwise become a dotless i.
    return name -> name.toLowerCase(Locale.ROOT);
  }

  @Override
  public String generateInverseJoinColumnName(EntityAttribute attribute, String suffix) {
    // The suffix follows _ID; e.g. attribute owner with suffix "" gives owner_id.
    return creteDefaultAttrColumnConverter().apply(AttributeUtil.toUnderscore(attribute.getName()) + ID_POSTFIX + suffix);
  }

  @Override
  public String generateJoinTableName(String sourceName, String targetName) {
    // E.g. Order and Item give order_item.
    return creteDefaultAttrColumnConverter().apply(AttributeUtil.toUnderscore(sourceName) + "_" + AttributeUtil.toUnderscore(targetName));
  }

  @Override
  public String generateJoinColumnName(Entity entity, String suffix) {
    return creteDefaultAttrColumnConverter().apply(AttributeUtil.toUnderscore(entity.getClassName()) + ID_POSTFIX + suffix);
  }
}
