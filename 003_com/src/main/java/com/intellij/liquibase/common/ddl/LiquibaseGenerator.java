/*
 * Declares what a Liquibase DDL generator offers over the JPA entity model. It maps entity
 * attributes to Java types, column sizes and decimal digits, and collects join and collection
 * tables. It builds foreign keys, indexes and unique constraints, and resolves table and column
 * names back to entities and attributes. In this document LiquibaseUtils.setColumnDatatype drives
 * it in a fixed order: getTableAttributes finds the table, the three-argument
 * getAttributeByColumnName finds the column's attribute, and getJavaType gives that attribute's
 * type.
 */
package com.intellij.liquibase.common.ddl;

import com.intellij.jpa.jpb.model.model.CollectionTableAttribute;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.Index;
import com.intellij.jpa.jpb.model.model.JoinTableAttribute;
import com.intellij.jpa.jpb.model.reference.TableAttributesInfo;
import com.intellij.liquibase.common.JavaType;
import com.intellij.liquibase.common.ddl.model.JForeignKey;
import com.intellij.liquibase.common.ddl.model.JIndex;
import com.intellij.openapi.project.Project;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LiquibaseGenerator {
    /**
     * The entity may be null, as when a table resolves without one. In LiquibaseUtils the returned
     * JavaType supplies the type id, and when it is a ColumnDefinitionType it also supplies a
     * default value and a not-null flag.
     */
    JavaType getJavaType(@Nullable Entity entity, @NotNull EntityAttribute a);

    Map<String, JoinTableAttribute> getJoinTables(Collection<? extends Entity> entities);

    List<CollectionTableAttribute> getCollectionTables(Collection<? extends Entity> entities);

    /**
     * Size and decimal digits are both nullable results, so callers must handle the case where the
     * logical datatype yields no value.
     */
    @Nullable Integer getColumnSize(@Nullable Entity e, EntityAttribute a, @NotNull Datatype logicalDataType);

    @Nullable Integer getDecimalDigits(@Nullable Entity e, EntityAttribute a, @NotNull Datatype logicalDataType);

    List<JForeignKey> generateJoinTableConstraints(Entity e, EntityAttribute a);

    List<JForeignKey> generateCollectionTableConstraints(Entity e, EntityAttribute a);

    List<JForeignKey> generateForeignKeysConstraints(@NotNull Entity e);

    List<JIndex> generateIndexes(Entity e);

    boolean isCompatibleStringType(@NotNull EntityAttribute a);

    List<Index> getUniqueConstraints(@NotNull Entity e);

    /**
     * This overload narrows the search to one column name and a given attribute set, and the
     * entity may be null.
     */
    List<Index> getUniqueConstraints(String columnName, Collection<EntityAttribute> attrs, @Nullable Entity e);

    @Nullable Index getUniqueConstraint(final String database, final Collection<EntityAttribute> attrs);

    boolean checkIndexAttribute(Entity e, final String columnName, final List<EntityAttribute> attributes);

    /**
     * Returns null when no entity-backed table matches. LiquibaseUtils passes a null schema when
     * the schema is absent or default.
     */
    @Nullable TableAttributesInfo getTableAttributes(@Nullable String schema, @NotNull final String tableName, List<Entity> entities);

    List<EntityAttribute> getTableAttributes(@NotNull Entity e);

    @Nullable EntityAttribute getAttributeByColumnName(Entity e, String columnName);

    /**
     * Searches only the given attribute set, such as the attributes of a TableAttributesInfo, and
     * returns null when no attribute maps to the column.
     */
    @Nullable EntityAttribute getAttributeByColumnName(Entity e, Collection<EntityAttribute> attrs, String columnName);

    @Nullable JoinTableAttribute findJoinTableAttribute(String table, List<Entity> entities);
    @Nullable CollectionTableAttribute findCollectionTableAttribute(String table, List<Entity> entities);
    List<EntityAttribute> getJoinTableAttributes(@NotNull JoinTableAttribute attr);
    List<EntityAttribute> getCollectionTableAttributes(CollectionTableAttribute attr);

    String generateUpdateScript(String newTableName, String existingTableName, String existingColumnName, boolean defaultNotNull);

    @Nullable String getColumnDefinition(@Nullable String schema, @NotNull String table, @NotNull String column, List<Entity> entities);

    /**
     * Declared non-null. Operation and column may be null but table may not, and usedNames carries
     * the names already taken.
     */
    @NotNull String generateConstraintName(@Nullable String operation, @NotNull String table, @Nullable String column, Collection<String> usedNames);
    
    @NotNull Project getProject();
}
