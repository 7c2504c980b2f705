package liquibase.ext.intellij.snapshot;

import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.openapi.diagnostic.Logger;
import liquibase.database.Database;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.snapshot.SnapshotGenerator;
import liquibase.snapshot.jvm.JdbcSnapshotGenerator;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Column;
import liquibase.structure.core.Relation;
import org.jetbrains.annotations.Nullable;

/**
 * The base of the snapshot generators that read the JPA model: each serves only the model's
 * {@link IntellijDatabase}, for its own object type and the types it adds to.
 */
public abstract class IntellijSnapshotGenerator extends JdbcSnapshotGenerator {
  protected static final Logger LOG = Logger.getInstance(IntellijSnapshotGenerator.class);

  /**
   * Also used by replaces() to name the Liquibase generator of the same type.
   */
  protected final Class<? extends DatabaseObject> defaultFor;

  protected IntellijSnapshotGenerator(Class<? extends DatabaseObject> defaultFor) {
    super(defaultFor);
    this.defaultFor = defaultFor;
  }

  /**
   * addsTo lists the object types whose snapshots this generator adds to besides its own type.
   */
  protected IntellijSnapshotGenerator(Class<? extends DatabaseObject> defaultFor, Class<? extends DatabaseObject>[] addsTo) {
    super(defaultFor, addsTo);
    this.defaultFor = defaultFor;
  }

  public Class<? extends DatabaseObject> getDefaultFor() {
    return defaultFor;
  }

  @Override
  public int getPriority(Class<? extends DatabaseObject> objectType, Database database) {
    // Any other database gets PRIORITY_NONE, so Liquibase's JDBC generators keep serving it.
    if (!(database instanceof IntellijDatabase)) return PRIORITY_NONE;
    // For the model's database, every type the superclass accepts is raised to PRIORITY_DATABASE.
    return super.getPriority(objectType, database) == PRIORITY_NONE ? PRIORITY_NONE : PRIORITY_DATABASE;
  }

  /** The model takes the place of the database's JDBC metadata: Liquibase's own generator of the same type is not run on it. */
  @Override
  @SuppressWarnings("unchecked")
  public Class<? extends SnapshotGenerator>[] replaces() {
    try {
      // The name follows Liquibase's convention, e.g. Table gives
      // liquibase.snapshot.jvm.TableSnapshotGenerator.
      return new Class[]{Class.forName("liquibase.snapshot.jvm." + defaultFor.getSimpleName() + "SnapshotGenerator")};
    }
    catch (ClassNotFoundException e) {
      // With no such class nothing is replaced, and both generators may run.
      return new Class[0];
    }
  }

  /** The entity mapped to the table of the object: the object itself when it is a table, or the table of a column. */
  @Nullable
  protected Entity findEntity(DatabaseObject object, DatabaseSnapshot snapshot) {
    // Null for a snapshot of any other database and for a null object.
    if (!(snapshot.getDatabase() instanceof IntellijDatabase database) || object == null) return null;
    Relation relation = object instanceof Relation r ? r : object instanceof Column column ? column.getRelation() : null;
    // The lookup is by table name only. A column with no relation, or a relation with no name,
    // gives null.
    return relation == null || relation.getName() == null ? null : database.findEntityByTableName(relation.getName());
  }

  /** Whether the entity is one that the generation context of the snapshot's database covers. */
  protected boolean isEntityIncludedInContext(Entity entity, DatabaseSnapshot snapshot) {
    // False for every snapshot that is not of the model's database.
    return snapshot.getDatabase() instanceof IntellijDatabase database && database.getEntitiesToProcess().contains(entity);
  }
}
