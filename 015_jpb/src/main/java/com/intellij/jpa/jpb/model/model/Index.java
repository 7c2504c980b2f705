/*
 * Describes one table index or unique constraint: an optional name, an ordered set of column
 * names, and two flags. The setters keep the flags consistent, so a constraint is always unique.
 * getNameNN makes up a stable hashed name when none is set, and toAnnotation renders the value as
 * Java or Kotlin annotation text. Equality and hashing ignore the constraint flag.
 */
package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.backend.ed.FqnResolverManager;
import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.io.DigestUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Index implements Serializable {

    /**
     * Attribute names of the index annotation.
     */
    public static final String NAME = "name";
    public static final String COLUMN_LIST = "columnList";
    public static final String UNIQUE = "unique";
    @Nullable
    private String name;
    /**
     * Insertion order is kept and duplicates are dropped. That order feeds both the hashed name
     * and the rendered columnList.
     */
    private LinkedHashSet<String> attributes;
    private boolean unique;
    private boolean isConstraint;

    public Index(@NotNull final Index other) {
        // The copy gets its own attribute set, so later edits to either object do not reach the
        // other.
        this(other.getName(), new LinkedHashSet<>(other.getAttributes()), other.isUnique(), other.isConstraint());
    }

    public Index(@Nullable final String name, final boolean unique, final boolean isConstraint) {
        this(name, new LinkedHashSet<>(), unique, isConstraint);
    }

    /**
     * The given set is stored as-is, so later changes the caller makes to it show up in this
     * index.
     */
    public Index(@Nullable final String name, @NotNull final LinkedHashSet<String> attributes, final boolean unique, final boolean isConstraint) {
        this.name = name;
        this.attributes = attributes;
        this.unique = unique;
        this.isConstraint = isConstraint;
    }

    public boolean isConstraint() {
        return isConstraint;
    }

    public void setConstraint(final boolean constraint) {
        // Marking as a constraint forces unique to true. Clearing it leaves unique unchanged.
        isConstraint = constraint;
        unique = constraint || unique;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @NotNull
    public String getNameNN(@Nullable Entity entity) {
        // An explicit non-empty name always wins over the generated one.
        if (StringUtil.isNotEmpty(name)) {
            return name;
        } else {
            String tableName = entity == null ? null : entity.getTable();
            final String prefix = StringUtil.isNotEmpty(tableName) ? tableName : "";
            // The table name is placed directly before the columns joined by underscores. For
            // example, table "orders" with columns a and b hashes the text "ordersa_b". A missing
            // table uses an empty prefix.
            final String sum = prefix + StreamEx.of(attributes).joining("_");
            final String sha1 = DigestUtil.sha1Hex(sum);
            final String category = isConstraint ? "uc" : "idx";
            // The 40-character SHA-1 hex is cut to 25 characters and lowercased, so a generated
            // name is "uc_" or "idx_" followed by 25 hex characters.
            return category + "_" + sha1.substring(0, Math.min(sha1.length(), 25)).toLowerCase(Locale.ROOT);
        }
    }

    public void setName(@Nullable final String name) {
        this.name = name;
    }

    public LinkedHashSet<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(final Collection<String> attributes) {
        // Copies into a new set, dropping duplicates. A caller whose argument is statically a
        // LinkedHashSet gets the overload below, which stores the set without copying.
        this.attributes = new LinkedHashSet<>(attributes);
    }

    public void setAttributes(final LinkedHashSet<String> attributes) {
        this.attributes = attributes;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(final boolean unique) {
        this.unique = unique;
        // Clearing unique also clears the constraint flag. Setting it to true leaves the
        // constraint flag as it was.
        isConstraint = unique && isConstraint;
    }

    public String toAnnotation(Annotation.GenerationStrategy  strategy, Project project) {
        String idxName = getName();
        // The name attribute is emitted only for a non-empty name, including its trailing
        // separator.
        String nameExpr = StringUtil.isEmpty(idxName) ? "" : "name = \"" + idxName + "\", ";

        FqnResolverManager fqnResolverManager = FqnResolverManager.getInstance(project);
        // Both annotation FQNs come from FqnResolverManager with a null first argument.
        String constraintFqn = fqnResolverManager.resolveAnnotationFqn(null, JpaEntityAnnotation.UniqueConstraint);
        String indexFqn = fqnResolverManager.resolveAnnotationFqn(null, JpaEntityAnnotation.Index);

        if (strategy == Annotation.GenerationStrategy.JAVA) {
            // For a constraint only the opening text, up to the column-names brace, is produced.
            // Indexes are rendered complete, with unique = true only when the index is unique.
            return this.isConstraint
                    ? "    @" + constraintFqn + "(" + nameExpr+ "columnNames = {"
                    : this.isUnique()
                    ? String.format("    @" + indexFqn + "(" + nameExpr+ "columnList = \"%s\", unique = %s)", String.join(", ", this.getAttributes()), true)
                    : String.format("    @" + indexFqn + "(" + nameExpr+ "columnList = \"%s\")", String.join(", ", this.getAttributes()));
        } else if (strategy == Annotation.GenerationStrategy.KOTLIN) {
            // The Kotlin form omits the "@" and opens the column names with "[" instead of "{".
            return this.isConstraint
                    ? "    " + constraintFqn + "(" + nameExpr+ "columnNames = ["
                    : this.isUnique()
                    ? String.format("    " + indexFqn + "(" + nameExpr+ "columnList = \"%s\", unique = %s)", StringUtils.join(this.getAttributes(), ", "), true)
                    : String.format("    " + indexFqn + "(" + nameExpr+ "columnList = \"%s\")", StringUtils.join(this.getAttributes(), ", "));
        } else {
            // Any other strategy, including null, is rejected.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Index index = (Index) o;
        // Set equality ignores column order, and isConstraint is not compared. So an index and a
        // constraint with the same name, columns and unique flag are equal.
        return unique == index.unique && Objects.equals(name, index.name) && attributes.equals(index.attributes);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Objects.hash(name, attributes, unique);
    }
}
