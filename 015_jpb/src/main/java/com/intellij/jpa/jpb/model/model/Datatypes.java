package com.intellij.jpa.jpb.model.model;

import com.intellij.psi.PsiType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The catalogue of the Java types an attribute can have without being an entity or enum. */
public final class Datatypes {
  private Datatypes() {
  }

  /**
   * A Java type that maps to one column. The known types are the constants below; any other type
   * is made on demand with createUnsafe and is not part of the catalogue.
   */
  public static class BasicDatatype implements Datatype {
    /**
     * The registry must be declared before the constants. known, primitive and register fill it
     * during class initialisation, and a later declaration would still be null there.
     */
    private static final Map<String, BasicDatatype> BY_FQN = new LinkedHashMap<>();
    private static final List<BasicDatatype> VALUES = new ArrayList<>();

    public static final BasicDatatype String = known("java.lang.String");
    /**
     * This constant is not registered: a lookup of "java.lang.String" gives String, and HARD_TYPES
     * leaves it out. values() adds it; equals tells the two apart by lob.
     */
    public static final BasicDatatype LobString = new BasicDatatype("java.lang.String", "String (Lob)", false, true, true);
    public static final BasicDatatype Integer = known("java.lang.Integer");
    public static final BasicDatatype Long = known("java.lang.Long");
    public static final BasicDatatype Short = known("java.lang.Short");
    public static final BasicDatatype Byte = known("java.lang.Byte");
    public static final BasicDatatype Double = known("java.lang.Double");
    public static final BasicDatatype Float = known("java.lang.Float");
    public static final BasicDatatype Boolean = known("java.lang.Boolean");
    public static final BasicDatatype Character = known("java.lang.Character");
    public static final BasicDatatype BigDecimal = known("java.math.BigDecimal");
    public static final BasicDatatype BigInteger = known("java.math.BigInteger");
    public static final BasicDatatype UUID = known("java.util.UUID");
    public static final BasicDatatype Date = known("java.util.Date");
    public static final BasicDatatype Calendar = known("java.util.Calendar");
    /**
     * Full names serve as labels; the simple name would read the same as java.util.Date's label
     * "Date".
     */
    public static final BasicDatatype SqlDate = new BasicDatatype("java.sql.Date", "java.sql.Date", false, true, false).register();
    public static final BasicDatatype SqlTime = new BasicDatatype("java.sql.Time", "java.sql.Time", false, true, false).register();
    public static final BasicDatatype SqlTimestamp = new BasicDatatype("java.sql.Timestamp", "java.sql.Timestamp", false, true, false).register();
    public static final BasicDatatype LocalDate = known("java.time.LocalDate");
    public static final BasicDatatype LocalTime = known("java.time.LocalTime");
    public static final BasicDatatype LocalDateTime = known("java.time.LocalDateTime");
    public static final BasicDatatype OffsetDateTime = known("java.time.OffsetDateTime");
    public static final BasicDatatype OffsetTime = known("java.time.OffsetTime");
    public static final BasicDatatype ZonedDateTime = known("java.time.ZonedDateTime");
    public static final BasicDatatype Instant = known("java.time.Instant");
    public static final BasicDatatype Duration = known("java.time.Duration");
    public static final BasicDatatype ZoneOffset = known("java.time.ZoneOffset");
    public static final BasicDatatype TimeZone = known("java.util.TimeZone");
    public static final BasicDatatype Currency = known("java.util.Currency");
    public static final BasicDatatype Locale = known("java.util.Locale");
    public static final BasicDatatype Class = known("java.lang.Class");
    public static final BasicDatatype Url = known("java.net.URL");
    public static final BasicDatatype Uri = known("java.net.URI");
    public static final BasicDatatype InetAddress = known("java.net.InetAddress");
    public static final BasicDatatype Blob = known("java.sql.Blob");
    public static final BasicDatatype Clob = known("java.sql.Clob");
    public static final BasicDatatype NClob = known("java.sql.NClob");
    public static final BasicDatatype ByteArray = new BasicDatatype("java.lang.Byte[]", "Byte[]", false, true, false).register();
    /**
     * byte[] and char[] count as primitive, like the primitive types themselves.
     */
    public static final BasicDatatype PByteArray = new BasicDatatype("byte[]", "byte[]", true, true, false).register();
    public static final BasicDatatype CharacterArray = new BasicDatatype("java.lang.Character[]", "Character[]", false, true, false).register();
    public static final BasicDatatype PCharArray = new BasicDatatype("char[]", "char[]", true, true, false).register();
    public static final BasicDatatype PInt = primitive("int");
    public static final BasicDatatype PLong = primitive("long");
    public static final BasicDatatype PShort = primitive("short");
    public static final BasicDatatype PByte = primitive("byte");
    public static final BasicDatatype PDouble = primitive("double");
    public static final BasicDatatype PFloat = primitive("float");
    public static final BasicDatatype PBoolean = primitive("boolean");
    public static final BasicDatatype PChar = primitive("char");

    /** The types whose column mapping is fixed; other basic types are resolved again on each read. */
    public static final Set<BasicDatatype> HARD_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(VALUES));

    /** Whether values of this type are strings (String, also as a large object). */
    public boolean isString() {
      // Compares the name only, so LobString is a string too.
      return isSame("java.lang.String");
    }

    /** Whether values of this type carry a time zone or an offset (OffsetDateTime, OffsetTime, ZonedDateTime). */
    public boolean isZonedTime() {
      // Compares identity, so this holds only for the catalogue constants, never for an equal type
      // made with createUnsafe.
      return this == OffsetDateTime || this == OffsetTime || this == ZonedDateTime;
    }

    private final String fqn;
    private final String label;
    private final boolean primitive;
    private final boolean serializable;
    private final boolean lob;

    protected BasicDatatype(String fqn, String label, boolean primitive, boolean serializable, boolean lob) {
      this.fqn = fqn;
      this.label = label;
      this.primitive = primitive;
      this.serializable = serializable;
      this.lob = lob;
    }

    private static BasicDatatype known(String fqn) {
      // The label is the simple name, e.g. "java.math.BigDecimal" gets "BigDecimal".
      return new BasicDatatype(fqn, fqn.substring(fqn.lastIndexOf('.') + 1), false, true, false).register();
    }

    private static BasicDatatype primitive(String name) {
      return new BasicDatatype(name, name, true, true, false).register();
    }

    private BasicDatatype register() {
      // If a name were registered twice, the first registration would win the lookup; VALUES would
      // keep both.
      BY_FQN.putIfAbsent(fqn, this);
      VALUES.add(this);
      return this;
    }

    /** Every known basic type, in catalogue order. */
    public static List<BasicDatatype> values() {
      // A fresh list on each call, so callers may change it.
      List<BasicDatatype> values = new ArrayList<>(VALUES);
      // String is first in VALUES, so index 1 places the Lob variant right after it.
      values.add(1, LobString);
      return values;
    }

    /** The known type with this fully qualified name (generic arguments ignored), or null. */
    @Nullable
    public static BasicDatatype getInstance(@Nullable String fqn) {
      if (fqn == null) return null;
      // The exact text is tried first, then the raw name, e.g. "java.lang.Class<?>" finds Class.
      BasicDatatype exact = BY_FQN.get(fqn.trim());
      return exact != null ? exact : BY_FQN.get(rawName(fqn));
    }

    /** The known type whose name is exactly this text, generic arguments included, or null. */
    @Nullable
    public static BasicDatatype getInstanceStrict(@Nullable String canonicalText) {
      // No raw-name fallback: "java.lang.Class<?>" gives null here.
      return canonicalText == null ? null : BY_FQN.get(canonicalText.trim());
    }

    @Nullable
    public static BasicDatatype getInstanceStrict(@Nullable PsiType type) {
      return type == null ? null : getInstanceStrict(type.getCanonicalText());
    }

    /** The known type for this PSI type, or a new, uncatalogued basic type with its text. */
    @NotNull
    public static BasicDatatype getInstanceWrapIfNull(@NotNull PsiType type) {
      BasicDatatype known = getInstanceStrict(type);
      // The new type keeps the full canonical text, generic arguments included, as its name.
      return known != null ? known : createUnsafe(type.getCanonicalText());
    }

    /** A basic type outside the catalogue, for any class the user maps to one column. */
    public static BasicDatatype createUnsafe(String fqn) {
      return createUnsafe(fqn, true);
    }

    public static BasicDatatype createUnsafe(String fqn, boolean serializable) {
      String raw = rawName(fqn);
      // The label is the raw simple name, e.g. "p.Money<T>" gets "Money". The type is never
      // registered.
      return new BasicDatatype(fqn, raw.substring(raw.lastIndexOf('.') + 1), false, serializable, false);
    }

    /** The types offered for an id attribute. */
    public static List<BasicDatatype> popularIdTypes() {
      return List.of(Long, Integer, UUID, String);
    }

    /** The types a version attribute can have. */
    public static List<BasicDatatype> versionTypes() {
      return List.of(Integer, Long, Short, PInt, PLong, PShort, Date, SqlTimestamp, Instant, LocalDateTime);
    }

    /** The types a created or last-modified date attribute can have. */
    public static List<BasicDatatype> dateAuditTypes() {
      return List.of(Instant, LocalDateTime, OffsetDateTime, ZonedDateTime, LocalDate, Date, Calendar, Long, PLong);
    }

    private static String rawName(String fqn) {
      String text = fqn.trim();
      int generic = text.indexOf('<');
      // Cuts at the first '<', e.g. "java.util.Map<K, V>" becomes "java.util.Map".
      return generic < 0 ? text : text.substring(0, generic);
    }

    @Override
    public String getFqn() {
      return fqn;
    }

    @Override
    public String getPackageName() {
      String raw = rawName(fqn);
      int dot = raw.lastIndexOf('.');
      // A name without a dot, such as "int", has the package "".
      return dot < 0 ? "" : raw.substring(0, dot);
    }

    @Override
    public String getClassName() {
      String raw = rawName(fqn);
      // Array names keep their brackets, e.g. "java.lang.Byte[]" gives "Byte[]".
      return raw.substring(raw.lastIndexOf('.') + 1);
    }

    @Override
    public String getLabel() {
      return label;
    }

    public boolean isPrimitive() {
      return primitive;
    }

    /** Whether values of this type are numbers (the number wrappers, BigDecimal, BigInteger and the number primitives). */
    public boolean isNumber() {
      return isSame(Integer, Long, Short, Byte, Double, Float, BigDecimal, BigInteger, PInt, PLong, PShort, PByte, PDouble, PFloat);
    }

    /** Whether this type is in the catalogue (as opposed to a type made with createUnsafe). */
    public boolean isKnownType() {
      // The lookup is by name, so a createUnsafe type with a catalogued name also counts as known,
      // and a generic text does not.
      return getInstanceStrict(fqn) != null;
    }

    /** Whether a column of this type can be auto-incremented by the database (the integral number types). */
    public boolean isSupportAutoIncrement() {
      return isSame(Integer, Long, Short, Byte, BigInteger, BigDecimal, PInt, PLong, PShort, PByte);
    }

    /** Whether the type is this one or its primitive (or boxed) form, e.g. Byte[] and byte[], Long and long. */
    public boolean equalsWithPrimitive(@Nullable Datatype type) {
      if (type == null) return false;
      if (equals(type)) return true;
      // Any other Datatype is resolved by name through the catalogue; a name that is not
      // catalogued gives false.
      BasicDatatype other = type instanceof BasicDatatype ? (BasicDatatype)type : getInstance(type.getFqn());
      if (other == null) return false;
      BasicDatatype[][] pairs = {{ByteArray, PByteArray}, {CharacterArray, PCharArray}, {Integer, PInt}, {Long, PLong}, {Short, PShort},
        {Byte, PByte}, {Double, PDouble}, {Float, PFloat}, {Boolean, PBoolean}, {Character, PChar}};
      for (BasicDatatype[] pair : pairs) {
        // True only when both sides are in the same pair, e.g. Long and long; Long and int give
        // false.
        if ((isSame(pair[0]) || isSame(pair[1])) && (other.isSame(pair[0]) || other.isSame(pair[1]))) return true;
      }
      return false;
    }

    public boolean isSerializable() {
      return serializable;
    }

    public boolean isLob() {
      return lob;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof BasicDatatype other)) return false;
      // lob takes part, so String and LobString differ although they share a name; hashCode
      // matches this.
      return fqn.equals(other.fqn) && lob == other.lob;
    }

    @Override
    public int hashCode() {
      return Objects.hash(fqn, lob);
    }

    @Override
    public String toString() {
      return label;
    }
  }

  /** The collection interfaces a to-many attribute or element collection can be declared with. */
  public enum CollectionDatatype {
    Collection("java.util.Collection"),
    List("java.util.List"),
    Set("java.util.Set"),
    LinkedHashSet("java.util.LinkedHashSet"),
    Map("java.util.Map");

    private final String fqn;

    CollectionDatatype(String fqn) {
      this.fqn = fqn;
    }

    public String getFqn() {
      return fqn;
    }

    public String getClassName() {
      return fqn.substring(fqn.lastIndexOf('.') + 1);
    }

    @Nullable
    public static CollectionDatatype getByClassname(@Nullable String className) {
      for (CollectionDatatype value : values()) {
        // A null or unmatched name gives null, e.g. "HashSet".
        if (value.getClassName().equals(className)) return value;
      }
      return null;
    }

    @Nullable
    public static CollectionDatatype getByFqn(@Nullable String fqn) {
      for (CollectionDatatype value : values()) {
        // Generic arguments are not stripped: "java.util.List<X>" gives null.
        if (value.fqn.equals(fqn)) return value;
      }
      return null;
    }
  }
}
