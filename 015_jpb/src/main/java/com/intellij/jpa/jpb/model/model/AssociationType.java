package com.intellij.jpa.jpb.model.model;

/** How an association is stored: by a join column or a join table, and on which side. */
public enum AssociationType {
  /** The inverse side of an association whose owner has a join column. */
  MappedByJoinColumn,
  /** The inverse side of an association whose owner has a join table. */
  MappedByJoinTable,
  /** A join column on this side, with no inverse side. */
  JoinColumnUnidirectional,
  /** A join column on this side, the other side maps by it. */
  JoinColumnMappedBy,
  /** A join table owned by this side, the other side maps by it. */
  JoinTableMappedBy,
  /** A many-to-many join table with no inverse side. */
  JoinTableMtM,
  /** A one-to-many with neither join column nor mappedBy: a join table by default. */
  WithoutJoinColumnOtM
}
