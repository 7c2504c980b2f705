/*
 * Turns the id-generator settings of JPA entities into Liquibase Sequence objects. For each Schema
 * in a snapshot, addTo runs SequenceGeneratorFactory.compute over that schema's entities and adds
 * each resulting sequence to the schema. compute skips entities that are not persistent, lack a
 * numeric id, or whose id is not sequence-generated according to isSequenceGenerator. For each
 * entity it keeps, it picks an entity-level generator, one found on another entity by generator
 * name, or one built by createAttrSeqGen, and it keeps only the first sequence for each name. The
 * factory's result list is an instance field, so repeated compute calls on one factory accumulate
 * into it.
 */
package liquibase.ext.intellij.snapshot;

import com.intellij.jpa.jpb.model.core.model.dbtype.MysqlType;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributePsi;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.GenericGenerator;
import com.intellij.jpa.jpb.model.model.SequenceGenerator;
import com.intellij.jpa.jpb.model.service.JpabReferenceManager;
import com.intellij.jpa.jpb.model.util.AttributeUtil;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.liquibase.common.LiquibaseModelObjectFactory;
import com.intellij.liquibase.common.StubLiquibaseModelObjectFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMember;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import liquibase.exception.DatabaseException;
import liquibase.ext.intellij.database.IntellijDatabase;
import liquibase.snapshot.DatabaseSnapshot;
import liquibase.snapshot.InvalidExampleException;
import liquibase.structure.DatabaseObject;
import liquibase.structure.core.Catalog;
import liquibase.structure.core.Schema;
import liquibase.structure.core.Sequence;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extra IntelliJ IDEA extension to allow liquibase to process sequences.
 */
public class SequenceSnapshotGenerator extends IntellijSnapshotGenerator {

    public SequenceSnapshotGenerator() {
        // Registers the generator for Sequence objects that are attached to Schema objects.
        super(Sequence.class, new Class[]{Schema.class});
    }

    @Override
    protected DatabaseObject snapshotObject(DatabaseObject example, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        // The example is returned unchanged; sequences are created in addTo, when a schema is
        // added.
        return example;
    }

    @Override
    protected void addTo(DatabaseObject foundObject, DatabaseSnapshot snapshot) throws DatabaseException, InvalidExampleException {
        if (!snapshot.getSnapshotControl().shouldInclude(Sequence.class)) {
            return;
        }

        if (foundObject instanceof Schema) {
            Schema schema = (Schema)foundObject;
            IntellijDatabase database = (IntellijDatabase)snapshot.getDatabase();
            // The database-check flag is false for MySQL. isSequenceGenerator consults it only for
            // an AUTO id with no generator name in a Hibernate project, so such ids get no
            // sequence on MySQL.
            new SequenceGeneratorFactory(database, schema)
                .compute(database.getProject(), database.getEntitiesToProcess(schema), !(database.getDbType() instanceof MysqlType))
                .forEach(schema::addDatabaseObject);
        }
    }

    public static class SequenceGeneratorFactory {
        private final LiquibaseModelObjectFactory dbObjectFactory;

        /**
         * Null when the factory comes from the no-argument constructor; compute then builds a
         * schema per entity from the entity's own schema and catalog.
         */
        private Schema schema;
        private final Collection<Sequence> result = new ArrayList<>();

        public SequenceGeneratorFactory() {
            // Without a database, the stub object factory creates the Sequence objects.
            dbObjectFactory = StubLiquibaseModelObjectFactory.INSTANCE;
        }

        public SequenceGeneratorFactory(IntellijDatabase database, Schema schema) {
            this.dbObjectFactory = database.getDbObjectFactory();
            this.schema = schema;
        }

        public Collection<Sequence> compute(Project project, List<Entity> entityList, Boolean dbCheckCondition) {
            Set<String> processedSequenceNames = new HashSet<>();
            for (Entity entity : entityList) {
                SequenceGenerator entitySequenceGenerator = entity.getSequenceGenerator();

                if (!entity.isPersistentEntity()) {
                    continue;
                }

                // The id may be null here, but attributeTypeIsNumber returns false for null, so
                // the later dereferences only happen for a present, numeric id.
                EntityAttribute idAttribute = entity.getIdAttributeOrNull();
                if (!attributeTypeIsNumber(idAttribute, entity)) {
                    continue;
                }

                String attrSequenceGeneratorName = null;
                // Only PSI-backed attributes can carry their own sequence-generator name, which is
                // read from the attribute's member.
                if (idAttribute instanceof EntityAttributePsi) {
                    attrSequenceGeneratorName = EntityUtil.getSequenceGeneratorName(((EntityAttributePsi)idAttribute).getMember());
                }

                if (!isSequenceGenerator(idAttribute, entitySequenceGenerator, attrSequenceGeneratorName, project, dbCheckCondition)) {
                    continue;
                }

                boolean isSuitableGenerator = JpabReferenceManager.getInstance(project).isSuitableGenerator(entity);
                SequenceGenerator targetSequenceGenerator;
                // The entity-level generator wins only when it exists, the id names no generator
                // of its own, and the reference manager accepts it. Otherwise the id's generator
                // name is resolved to another entity's sequence generator, and createAttrSeqGen is
                // the fallback when no name, entity or generator is found.
                if (entitySequenceGenerator != null && StringUtil.isEmpty(attrSequenceGeneratorName) && isSuitableGenerator) {
                    targetSequenceGenerator = entitySequenceGenerator;
                } else {
                    targetSequenceGenerator = Optional.ofNullable(idAttribute.getGeneratorName())
                            .map(it -> EntityUtil.getEntityWithGenerator(project, it))
                            .map(EntityPsi::getSequenceGenerator)
                            .orElseGet(() -> createAttrSeqGen(idAttribute, entity, project));
                }

                String sequenceName = targetSequenceGenerator.getSequenceName();

                // A generator without an explicit sequence name uses its own generator name as the
                // sequence name.
                if (StringUtil.isEmpty(sequenceName)) {
                    sequenceName = targetSequenceGenerator.getName();
                }

                Schema entitySchema = null;
                // A per-entity schema is built only when the factory has no schema and the entity
                // declares one; an empty Catalog stands in when no catalog is given.
                if (this.schema == null && StringUtil.isNotEmpty(entity.getSchema())) {
                    String entityCatalog = entity.getCatalog();
                    Catalog catalog = StringUtil.isNotEmpty(entityCatalog) ? new Catalog(entityCatalog) : new Catalog();
                    entitySchema = new Schema(catalog, entity.getSchema());
                }

                // Set.add returns false for a name seen before, so when two entities share
                // hibernate_sequence only the first one's start value, increment and schema are
                // kept.
                if (processedSequenceNames.add(sequenceName)) {
                    Sequence sequence = createSequence(project, sequenceName,
                            targetSequenceGenerator.getInitialValue(), targetSequenceGenerator.getAllocationSize(), targetSequenceGenerator.isSystemIdx(), entitySchema);
                    result.add(sequence);
                }
            }

            return result;
        }

        /**
         * True for a known numeric basic type. A basic but unknown type is resolved against the
         * entity's PSI class and then checked for being numeric. Null attributes, non-basic types,
         * invalid or non-PSI attributes, and non-PSI entities all give false.
         */
        private static boolean attributeTypeIsNumber(EntityAttribute attribute, Entity entity) {
            if (attribute == null || !(attribute.getType() instanceof Datatypes.BasicDatatype)) {
                return false;
            }

            Datatypes.BasicDatatype attributeType = (Datatypes.BasicDatatype)attribute.getType();
            if (attributeType.isNumber()) {
                return true;
            }
            if (!attributeType.isKnownType() && attribute instanceof EntityAttributePsi && ((EntityAttributePsi)attribute).isValid()) {
                PsiMember attrMember = ((EntityAttributePsi)attribute).getMember();

                PsiClass entityPsiClass = entity instanceof EntityPsi ? ((EntityPsi)entity).getPsiClass() : null;
                if (entityPsiClass == null) {
                    return false;
                }

                Datatype resolvedGenericAttrType = AttributeUtil.getResolvedGenericAttrType(entityPsiClass, attrMember);
                return resolvedGenericAttrType instanceof Datatypes.BasicDatatype && ((Datatypes.BasicDatatype)resolvedGenericAttrType).isNumber();
            }

            return false;
        }

        @NotNull
        private static SequenceGenerator createAttrSeqGen(EntityAttribute idAttribute, Entity entity, Project project) {
            String sequenceName = null;
            String generatorName = idAttribute.getGeneratorName();
            boolean isSystemIdx = false;

            if (StringUtil.isNotEmpty(generatorName)) {
                sequenceName = idAttribute.getSequenceOrTableGeneratorName();

                if (StringUtil.isEmpty(sequenceName)) {
                    // No explicit sequence name: the generator name is used
                    sequenceName = generatorName;
                    if (idAttribute.getGeneratedStrategy() == EntityAttribute.GeneratedStrategy.AUTO) {
                        isSystemIdx = true;
                    }
                }
            }

            if (StringUtil.isEmpty(sequenceName)) {
                if (EntityUtil.isSequencePerEntityStrategy(project)) {
                    // For example, a table whose physical name is orders yields orders_seq.
                    sequenceName = PhysicalNamingStrategy.getInstance(project).toTableName(entity.getTable()) + HIBERNATE_SEQUENCE_DEFAULT_SUFFIX;
                } else if (JpaUtils.isHibernateProject(project)) {
                    // default sequence name for hibernate
                    sequenceName = HIBERNATE_SEQUENCE_NAME;
                } else {
                    sequenceName = ECLIPSE_SEQUENCE_NAME;
                }
                // With the system flag set, createSequence ignores the attribute's initial value
                // and allocation size and uses Hibernate defaults.
                isSystemIdx = true;
            }

            // A missing generator name becomes an empty string, so the returned generator always
            // has a non-null name.
            SequenceGenerator targetSequenceGenerator = new SequenceGenerator(StringUtil.notNullize(generatorName),
                    sequenceName, idAttribute.getInitialValue(), idAttribute.getAllocationSize());
            targetSequenceGenerator.setSystemIdx(isSystemIdx);

            return targetSequenceGenerator;
        }

        /**
         * @param idAttribute entity attribute that is the id attribute for its entity
         * @param entitySequenceGenerator the optional entity sequence generator
         */
        private static boolean isSequenceGenerator(@NotNull EntityAttribute idAttribute,
                                                   @Nullable SequenceGenerator entitySequenceGenerator,
                                                   @Nullable String attrSequenceGeneratorName,
                                                   Project project,
                                                   Boolean dbCheckCondition) {
            // An explicit SEQUENCE strategy qualifies at once, before any names are checked.
            EntityAttribute.GeneratedStrategy generatedStrategy = idAttribute.getGeneratedStrategy();
            if (generatedStrategy == EntityAttribute.GeneratedStrategy.SEQUENCE) {
                return true;
            }

            String generatorName = idAttribute.getGeneratorName();
            if (StringUtil.isEmpty(generatorName)) {
                // With no generator name, only AUTO in a Hibernate project with the database-check
                // flag set counts as a sequence.
                return generatedStrategy == EntityAttribute.GeneratedStrategy.AUTO && JpaUtils.isHibernateProject(project) && dbCheckCondition;
            }

            if (generatedStrategy == EntityAttribute.GeneratedStrategy.AUTO && idAttribute instanceof EntityAttributePsi) {
                // A GenericGenerator on the member, or else on the entity, is used only when its
                // name equals the id's generator name. A matching strategy outside
                // GENERIC_GENERATOR_SEQUENCE_STRATEGIES rules out a sequence, and an unmatched or
                // absent one falls through to the name check.
                String generationStrategy = Optional.ofNullable(
                    EntityUtil.getGenericGenerator(((EntityAttributePsi)idAttribute).getMember()))
                    .or(() -> Optional.ofNullable(((EntityAttributePsi)idAttribute).getEntity().getGenericGenerator()))
                    .filter(generator -> generatorName.equals(generator.getName()))
                    .map(GenericGenerator::getStrategy).orElse(null);

                if (generationStrategy != null && !EntityAttribute.GENERIC_GENERATOR_SEQUENCE_STRATEGIES.contains(generationStrategy)) {
                    return false;
                }
            }

            // The attribute's own sequence-generator name overrides the entity's. For example,
            // generator g1 with entity generator g1 gives true, but an attribute-level name g2
            // makes it false.
            String sequenceGeneratorName = entitySequenceGenerator == null ? null : entitySequenceGenerator.getName();
            if (StringUtil.isNotEmpty(attrSequenceGeneratorName)) {
                sequenceGeneratorName = attrSequenceGeneratorName;
            } else if (sequenceGeneratorName == null && generatedStrategy == EntityAttribute.GeneratedStrategy.AUTO) {
                // AUTO strategy without a named sequence generator is treated as a sequence
                return true;
            }

            return StringUtil.equals(sequenceGeneratorName, generatorName);
        }

        /**
         * The factory's schema takes precedence over the per-entity schema. Without the system
         * flag, start and increment come from the generator, so an initial value of 100 with
         * allocation size 50 gives START 100 INCREMENT 50.
         */
        private Sequence createSequence(Project project, String sequenceName,
                                        int initialValue, int incrementBy, boolean isSystemIdx, Schema entitySchema) {
            Sequence sequence = dbObjectFactory.createSequence(sequenceName);
            sequence.setSchema(schema != null ? schema : entitySchema);

            if (isSystemIdx) {
                // Hibernate defaults
                sequence.setStartValue(BigInteger.valueOf(1));
                // The system flag fixes the start at 1 and takes the increment from the project's
                // Hibernate default increment size.
                sequence.setIncrementBy(BigInteger.valueOf(EntityUtil.getHibernateDefaultIncrementSize(project)));
            } else {
                sequence.setStartValue(BigInteger.valueOf(initialValue));
                sequence.setIncrementBy(BigInteger.valueOf(incrementBy));
            }

            return sequence;
        }

    }

    /**
     * Default sequence name for Hibernate projects when an id names no sequence or generator.
     */
    public static final String HIBERNATE_SEQUENCE_NAME = "hibernate_sequence";
    /**
     * Suffix appended to the physical table name under the per-entity sequence strategy.
     */
    public static final String HIBERNATE_SEQUENCE_DEFAULT_SUFFIX = "_seq";
    public static final String HIBERNATE_SEQUENCE_NAMING_STRATEGY_PROPERTY = "spring.jpa.properties.hibernate.id.db_structure_naming_strategy";
    /**
     * Default sequence name for projects that are not Hibernate projects when an id names no
     * sequence or generator.
     */
    public static final String ECLIPSE_SEQUENCE_NAME = "seq_gen";

}
