package com.intellij.jpa.jpb.model.config;

/** The project's JPA settings (see JpaPluginProjectConfig); public fields, written to the settings file as they are. */
public class ProjectState {
  /** Where an entity's or attribute's comment is written. */
  public enum CommentSavingStrategy {
    JAVA_DOC,
    ANNOTATION
  }

  /** Whether generated DTOs implement Serializable, and with a serialVersionUID. The order is what is stored. */
  public enum SerializableType {
    NoSerializable(0),
    Serializable(1),
    SerializableWithVersionUID(2);

    private final int order;

    SerializableType(int order) {
      this.order = order;
    }

    public int getOrder() {
      return order;
    }

    /** The type stored under this order; NoSerializable for an unknown one. */
    public static SerializableType findItemByOrder(int order) {
      for (SerializableType type : values()) {
        if (type.order == order) return type;
      }
      return NoSerializable;
    }
  }

  public CommentSavingStrategy commentSavingStrategy = CommentSavingStrategy.JAVA_DOC;
  public FieldAccessModifier accessModifier = FieldAccessModifier.PRIVATE;
  public boolean generateJpaOnGetter = false;
  public boolean useBuilderSetters = false;
  public boolean generateTypeOnEntity = true;

  public boolean useConstantsForEntities = false;
  public boolean constantsOnEntityName = true;
  public boolean constantsOnTableName = true;
  public boolean constantsOnColumnName = true;

  public String dtoClassComment = "";
  public int dtoSerializableType = SerializableType.Serializable.getOrder();
  public boolean useLombokDto = false;

  public boolean isShowLibraryClassesInOrmView = false;
}
