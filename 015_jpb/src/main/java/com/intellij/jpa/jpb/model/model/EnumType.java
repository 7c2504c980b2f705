package com.intellij.jpa.jpb.model.model;

import java.util.List;
import java.util.Objects;

/** An enum type an attribute can have, with its constants and the value each one stands for. */
public interface EnumType extends Datatype {
  /**
   * False once the enum's class can no longer be found.
   */
  boolean isValid();

  List<Value> getValues();

  /** One constant of the enum: its name and the value it is stored as, where the enum declares one. */
  final class Value {
    private final String name;
    /**
     * Null when the enum declares no stored value for the constant.
     */
    private final String id;

    public Value(String name, String id) {
      this.name = name;
      this.id = id;
    }

    public String getName() {
      return name;
    }

    public String getId() {
      return id;
    }

    @Override
    public boolean equals(Object o) {
      // Two constants are equal only when both name and stored id match, with nulls compared too.
      return o instanceof Value other && Objects.equals(name, other.name) && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
      return Objects.hash(name, id);
    }
  }
}
