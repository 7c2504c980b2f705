/*
 * Models a join table mapping as a mutable value: a name, two ordered lists of join columns for
 * the owning and inverse sides, unique-constraint indexes and two optional foreign keys. The list
 * fields are final and the setters refill them in place, only when the new value differs. The
 * shared NULL_ANNOTATION instance is guarded, so changing its name or lists through a setter
 * throws, while copy returns it unchanged. Equality and hashing cover the name, both column lists
 * and both foreign keys, but not the unique constraints.
 */
package com.intellij.jpa.jpb.model.util.annotation;

import com.intellij.jpa.jpb.model.model.ForeignKeyModel;
import com.intellij.jpa.jpb.model.model.Index;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class JoinTable implements Annotation {
    /**
     * Built with the name-only constructor, so both column lists start empty; isEmpty is true for
     * it.
     */
    public static final JoinTable NULL_ANNOTATION = new JoinTable("NULL");
    private String name;
    private final List<JoinColumn> joinColumns = new ArrayList<>();
    private final List<JoinColumn> inverseJoinColumns = new ArrayList<>();
    private final List<Index> uniqueConstraints = new ArrayList<>();
    private ForeignKeyModel foreignKey = null;
    private ForeignKeyModel inverseForeignKey = null;

    /**
     * Each side gets one default JoinColumn, so getFirstJoinColumn returns that column here rather
     * than the JoinColumn sentinel.
     */
    public JoinTable() {
        this.joinColumns.add(new JoinColumn());
        this.inverseJoinColumns.add(new JoinColumn());
    }

    public JoinTable(String name) {
        this.name = name;
    }

    /**
     * The setters copy the given elements into this object's own lists; both lists must be
     * non-null, since addAll rejects null.
     */
    public JoinTable(String name, List<JoinColumn> joinColumns, List<JoinColumn> inverseJoinColumns) {
        this.name = name;
        setJoinColumns(joinColumns);
        setInverseJoinColumns(inverseJoinColumns);
    }

    /**
     * Each JoinColumn is copied through its own copy, but unique constraints and foreign keys are
     * not carried over, so the copy has an empty constraint list and null keys.
     */
    public JoinTable copy() {
        if (this == NULL_ANNOTATION) {
            return this;
        }
        return new JoinTable(this.name, copyJoinColumns(joinColumns), copyJoinColumns(inverseJoinColumns));
    }

    private List<JoinColumn> copyJoinColumns(List<JoinColumn> joinColumns) {
        List<JoinColumn> result = new ArrayList<>();
        for (JoinColumn joinColumn : joinColumns) {
            result.add(joinColumn.copy());
        }
        return result;
    }

    public boolean isEmpty() {
        // A null, empty or whitespace-only name also counts as empty.
        return this == NULL_ANNOTATION || StringUtils.isBlank(getName());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (!Objects.equals(this.name, name)) {
            checkAvailableEditing();
            this.name = name;
        }
    }

    /**
     * Keeps list order, and columns sharing a name collapse to the last one, e.g. a->x then a->y
     * gives {a=y}.
     */
    public static Map<String, String> getMapJoinColumns(List<JoinColumn> joinColumns) {
        Map<String, String> result = new LinkedHashMap<>();
        for (JoinColumn joinColumn : joinColumns) {
            result.put(joinColumn.getName(), joinColumn.getReferencedColumnName());
        }
        return result;
    }

    public Map<String, String> getMapJoinColumns() {
       return getMapJoinColumns(joinColumns);
    }

    public Map<String, String> getMapInverseJoinColumns() {
        return getMapJoinColumns(inverseJoinColumns);
    }

    public List<JoinColumn> getJoinColumns() {
        return joinColumns;
    }

    public void setJoinColumns(List<JoinColumn> joinColumns) {
        // Comparing first lets callers pass an equal list even to the sentinel without triggering
        // the edit check.
        if (!Objects.equals(this.joinColumns, joinColumns)) {
            checkAvailableEditing();
            this.joinColumns.clear();
            this.joinColumns.addAll(joinColumns);
        }
    }

    /**
     * Never returns null; an empty list yields the JoinColumn sentinel instead.
     */
    @NotNull
    public JoinColumn getFirstJoinColumn() {
        if (joinColumns.isEmpty()) {
            return JoinColumn.NULL_ANNOTATION;
        }
        return joinColumns.get(0);
    }

    @NotNull
    public JoinColumn getFirstInverseJoinColumn() {
        if (inverseJoinColumns.isEmpty()) {
            return JoinColumn.NULL_ANNOTATION;
        }
        return inverseJoinColumns.get(0);
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object directly.
     */
    public List<Index> getUniqueConstraints() {
        return uniqueConstraints;
    }

    public void setUniqueConstraints(List<Index> uniqueConstraints) {
        if (!Objects.equals(this.uniqueConstraints, uniqueConstraints)) {
            checkAvailableEditing();
            this.uniqueConstraints.clear();
            this.uniqueConstraints.addAll(uniqueConstraints);
        }
    }

    public List<JoinColumn> getInverseJoinColumns() {
        return inverseJoinColumns;
    }

    public void setInverseJoinColumns(List<JoinColumn> inverseJoinColumns) {
        if (!Objects.equals(this.inverseJoinColumns, inverseJoinColumns)) {
            checkAvailableEditing();
            this.inverseJoinColumns.clear();
            this.inverseJoinColumns.addAll(inverseJoinColumns);
        }
    }

    public ForeignKeyModel getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(ForeignKeyModel foreignKey) {
        this.foreignKey = foreignKey;
    }

    public ForeignKeyModel getInverseForeignKey() {
        return inverseForeignKey;
    }

    public void setInverseForeignKey(ForeignKeyModel inverseForeignKey) {
        this.inverseForeignKey = inverseForeignKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass is never equal to a plain
        // JoinTable.
        if (o == null || getClass() != o.getClass()) return false;
        JoinTable joinTable = (JoinTable) o;
        return Objects.equals(inverseJoinColumns, joinTable.inverseJoinColumns) && Objects.equals(joinColumns, joinTable.joinColumns) && Objects.equals(name, joinTable.name) && Objects.equals(foreignKey, joinTable.foreignKey) && Objects.equals(inverseForeignKey, joinTable.inverseForeignKey);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal tables hash alike.
        return Objects.hash(name, joinColumns, inverseJoinColumns, foreignKey, inverseForeignKey);
    }

    @Override
    public String toString() {
        return getClassName();
    }

    @Override
    public String getClassName() {
        return "JoinTable";
    }

    /**
     * Throws only for the shared sentinel; every other instance stays editable.
     */
    private void checkAvailableEditing() {
        if (this == NULL_ANNOTATION) {
            throw new UnsupportedOperationException("Unavailable edit JoinTable#NULL_ANNOTATION");
        }
    }
}
