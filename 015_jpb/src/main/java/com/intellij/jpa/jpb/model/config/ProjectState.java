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
    /**
     * These order numbers are what settings files hold; changing one changes the meaning of saved
     * settings.
     */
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
      // An unknown stored number falls back to NoSerializable instead of failing.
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
  /**
   * Stored as the order number, not the enum, and read back with findItemByOrder; the default is
   * Serializable (1).
   */
  public int dtoSerializableType = SerializableType.Serializable.getOrder();
  public boolean useLombokDto = false;

  public boolean isShowLibraryClassesInOrmView = false;

  /** Where the constants of entity, table and column names are generated. */
  public enum ConstantGenerationStrategy {
    INNER_CLASS,
    INTERFACE_PER_PROJECT,
    CLASS_PER_PROJECT,
    SINGLE_PER_UNIT
  }

  /** The language new classes are generated in. */
  public enum ScaffoldingLanguage {
    JAVA,
    KOTLIN
  }

  /** The letter case generated index and constraint names are written in. */
  public enum NameCase {
    /**
     * Locale.ROOT keeps the result independent of the user's locale, e.g. the Turkish dotless i.
     */
    UPPER(name -> name.toUpperCase(java.util.Locale.ROOT)),
    LOWER(name -> name.toLowerCase(java.util.Locale.ROOT)),
    AS_IS(name -> name);

    private final java.util.function.Function<String, String> converter;

    NameCase(java.util.function.Function<String, String> converter) {
      this.converter = converter;
    }

    /**
     * Applied to a generated name, e.g. UPPER turns idx_order_id into IDX_ORDER_ID.
     */
    public java.util.function.Function<String, String> getConverter() {
      return converter;
    }
  }

  public boolean generateSerialVersionUID = false;
  public boolean useLazyOnToOneAssociations = true;
  public ConstantGenerationStrategy generationStrategy = ConstantGenerationStrategy.INNER_CLASS;
  /**
   * The name of the inner class that holds the constants with INNER_CLASS.
   */
  public String innerClass = "Constants";
  public String singlePerProjectInterface = "";
  public String singlePerProjectClass = "";
  public ScaffoldingLanguage scaffoldingLanguage = ScaffoldingLanguage.JAVA;
  /**
   * Index and constraint names are upper-cased by default.
   */
  public NameCase indexCase = NameCase.UPPER;
  /** Name templates of the entity declaration settings: what is named, and its template. */
  public java.util.Map<String, String> nameTemplates = new java.util.LinkedHashMap<>();

  public boolean isLombokGetterAndSetter = false;
  public boolean isLombokToString = false;
  public boolean isLombokOnlyExplicitlyIncluded = false;
  public boolean isLombokBuilder = false;
  public boolean isLombokAllArgsConstructor = false;
  public boolean isLombokNoArgsConstructor = false;

  // Reverse engineering (entities from database tables)
  /** Comma-separated prefixes and suffixes left out of table names (for class names) and column names (for attribute names). */
  public String reExcludeTablePrefixes = "";
  /**
   * Same comma-separated form as reExcludeTablePrefixes.
   */
  public String reExcludeTableSuffixes = "";
  public String reExcludeColumnPrefixes = "";
  public String reExcludeColumnSuffixes = "";
  /** Appended to an attribute name that is a Java keyword. */
  public String reReservedKeywordSuffix = "Field";
  /** Entity class names are made singular ("orders" gives Order). */
  public boolean unpluralizeTableName = true;
  /** Foreign key columns become plain attributes holding the id instead of associations. */
  public boolean mapReferencesToBasicType = false;
  public boolean reUseLazyOnToOneAssociations = true;
  /** Generated attributes get validation annotations (NotNull, Size) from their columns. */
  public boolean reUseValidationAnnotation = false;
  /** Names come from the user's own naming code below instead of the built-in rules. */
  public boolean reEnableCustomNamingAlgorithm = false;
  /** The user's naming code: a body of Java methods toEntityName(String) and toAttributeName(String), import lines allowed. */
  public String reCustomNamingAlgorithm = null;
}
