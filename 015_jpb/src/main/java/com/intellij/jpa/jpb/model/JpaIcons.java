/*
 * Loads a fixed set of Swing icons from SVG resources through the platform IconManager and exposes
 * them as public static final constants, grouped in an outer class and two nested classes. Each
 * constant is built by one of two private load helpers. Most constants pass a pair of paths, one
 * under icons/newui and one under icons, while a few pass a single path. Both helpers forward the
 * paths, the class loader of JpaIcons, an integer cache key and a flags value unchanged to
 * IconManager, adding no logic of their own. Because the icons are static fields, they are loaded
 * during class initialization, in declaration order, the first time the class is touched.
 */
package com.intellij.jpa.jpb.model;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static constants and static helpers, so callers read icons as JpaIcons.Name or
 * JpaIcons.Group.Name and never need an instance.
 */
public final class JpaIcons {
    /**
     * Watch the argument order: expUIPath is this helper's first parameter but is passed second to
     * loadRasterizedIcon, after path. Every two-path field supplies its icons/newui path as
     * expUIPath and its plain icons path as path. New entries must keep that order, or the two
     * paths reach IconManager swapped.
     */
    private static @NotNull Icon load(@NotNull String expUIPath, @NotNull String path, int cacheKey, int flags) {
        // The paths are resolved through the class loader that loaded JpaIcons, so they name
        // resources visible to that loader. IconManager.getInstance() is looked up again on every
        // call rather than kept in a field.
        return IconManager.getInstance().loadRasterizedIcon(path, expUIPath, JpaIcons.class.getClassLoader(), cacheKey, flags);
    }

    /**
     * Overload for icons that supply just one resource path. No second path is passed, while the
     * class loader, cache key and flags are forwarded exactly as in the two-path helper.
     */
    private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
        return IconManager.getInstance().loadRasterizedIcon(path, JpaIcons.class.getClassLoader(), cacheKey, flags);
    }

    /**
     * Fields are initialized top to bottom during class initialization. If any load call throws,
     * initialization of JpaIcons fails as a whole and none of its constants become usable. Each
     * cache key and flags literal is passed through as written; across this class the flags
     * argument is either 0 or 2.
     */
    public static final @NotNull Icon AttributeBasic = load("icons/newui/attributeBasic.svg", "icons/attributeBasic.svg", -923298232, 0);
    public static final @NotNull Icon AttributeId = load("icons/newui/attributeId.svg", "icons/attributeId.svg", -1199597277, 0);
    public static final @NotNull Icon Column = load("icons/newui/column.svg", "icons/column.svg", -1700648513, 0);
    public static final @NotNull Icon Converter = load("icons/newui/converter.svg", "icons/converter.svg", -1303598544, 2);
    public static final @NotNull Icon CreateColumn = load("icons/newui/createColumn.svg", "icons/createColumn.svg", 870725109, 2);
    public static final @NotNull Icon CreateConstraint = load("icons/newui/createConstraint.svg", "icons/createConstraint.svg", -590388046, 2);
    public static final @NotNull Icon CreateIndex = load("icons/newui/createIndex.svg", "icons/createIndex.svg", 1454284496, 2);
    public static final @NotNull Icon CreateSequence = load("icons/newui/createSequence.svg", "icons/createSequence.svg", 1530748789, 2);
    public static final @NotNull Icon CreateTable = load("icons/newui/createTable.svg", "icons/createTable.svg", -497538693, 2);
    public static final @NotNull Icon DdlScripts = load("icons/newui/ddlScripts.svg", "icons/ddlScripts.svg", -1216374245, 0);
    public static final @NotNull Icon Embeddable = load("icons/newui/embeddable.svg", "icons/embeddable.svg", 1167811693, 0);
    public static final @NotNull Icon Include = load("icons/newui/include.svg", "icons/include.svg", 892554862, 2);
    public static final @NotNull Icon InitLiquibaseChangelog = load("icons/newui/initLiquibaseChangelog.svg", "icons/initLiquibaseChangelog.svg", -913348887, 2);
    public static final @NotNull Icon Liquibase = load("icons/newui/liquibase.svg", "icons/liquibase.svg", -1950074295, 2);
    public static final @NotNull Icon LiquibaseMono = load("icons/newui/liquibaseMono.svg", "icons/liquibaseMono.svg", 179273546, 2);
    public static final @NotNull Icon LiquibaseSnapshot = load("icons/newui/liquibaseSnapshot.svg", "icons/liquibaseSnapshot.svg", -1198827492, 2);
    public static final @NotNull Icon LiquibaseUpdate = load("icons/newui/liquibaseUpdate.svg", "icons/liquibaseUpdate.svg", -2020547830, 2);
    public static final @NotNull Icon MappedSuperclass = load("icons/newui/mappedSuperclass.svg", "icons/mappedSuperclass.svg", -1803333834, 0);
    public static final @NotNull Icon ReferenceBy = load("icons/newui/referenceBy.svg", "icons/referenceBy.svg", 711445923, 2);
    public static final @NotNull Icon ReferenceTo = load("icons/newui/referenceTo.svg", "icons/referenceTo.svg", -1976592682, 2);
    public static final @NotNull Icon Relationship = load("icons/newui/relationship.svg", "icons/relationship.svg", 375436697, 0);
    public static final @NotNull Icon Repository = load("icons/newui/repository.svg", "icons/repository.svg", -809141728, 0);
    public static final @NotNull Icon Schema = load("icons/newui/schema.svg", "icons/schema.svg", 221387551, 0);
    public static final @NotNull Icon StandardBasic = load("icons/newui/standardBasic.svg", "icons/standardBasic.svg", 1159195202, 0);
    public static final @NotNull Icon UpdateDatabase = load("icons/newui/updateDatabase.svg", "icons/updateDatabase.svg", -1574146984, 2);
    public static final @NotNull Icon SqlFile = load("icons/newui/sqlFile.svg", "icons/sqlFile.svg", -1545875093, 2);

    public static final @NotNull Icon Changeset = load("icons/newui/changeset.svg", "icons/changeset.svg", 1033304680, 2);
    public static final @NotNull Icon Changelog = load("icons/newui/changelog.svg", "icons/changelog.svg", 377527719, 2);
    public static final @NotNull Icon OtherActions = load("icons/newui/otherActions.svg", "icons/otherActions.svg", -2084107843, 2);
    public static final @NotNull Icon Remove = load("icons/newui/remove.svg", "icons/remove.svg", -516896638, 2);
    public static final @NotNull Icon Sql = load("icons/newui/sql.svg", "icons/sql.svg", -1593473457, 2);
    public static final @NotNull Icon MoveToAnotherChangelog = load("icons/newui/moveToAnotherChangelog.svg", "icons/moveToAnotherChangelog.svg", -12646040, 2);
    public static final @NotNull Icon MainChangelog = load("icons/newui/mainChangelog.svg", "icons/mainChangelog.svg", 374927962, 2);
    public static final @NotNull Icon RestoreFromIgnore = load("icons/newui/restoreFromIgnore.svg", "icons/restoreFromIgnore.svg", -798949841, 2);
    /**
     * Uses the single-path overload, so only icons/sqlFileType.svg is given to IconManager, with
     * no icons/newui counterpart, unlike its neighbours.
     */
    public static final @NotNull Icon SqlFileType = load("icons/sqlFileType.svg", -310067493, 0);

    public static final @NotNull Icon AddChangeset = load("icons/newui/addChangeset.svg", "icons/addChangeset.svg", 1685714073, 2);
    public static final @NotNull Icon AddChangelog = load("icons/newui/addChangelog.svg", "icons/addChangelog.svg", -67761061, 2);

    //liquibase statement
    public static final @NotNull Icon RemoveDropDown = load("icons/newui/removeDropDown.svg", "icons/removeDropDown.svg", 1951845921, 2);
    public static final @NotNull Icon DropColumn = load("icons/newui/dropColumn.svg", "icons/dropColumn.svg", 164958005, 2);
    public static final @NotNull Icon DropConstraint = load("icons/newui/dropConstraint.svg", "icons/dropConstraint.svg", 1002561062, 2);
    public static final @NotNull Icon DropIndex = load("icons/newui/dropIndex.svg", "icons/dropIndex.svg", 1262162641, 2);
    public static final @NotNull Icon DropSequence = load("icons/newui/dropSequence.svg", "icons/dropSequence.svg", -474162898, 2);
    public static final @NotNull Icon DropTable = load("icons/newui/dropTable.svg", "icons/dropTable.svg", -1108266176, 2);
    public static final @NotNull Icon RenameColumn = load("icons/newui/renameColumn.svg", "icons/renameColumn.svg", 131618461, 2);
    public static final @NotNull Icon RenameConstraint = load("icons/newui/renameConstraint.svg", -1032685344, 2);
    public static final @NotNull Icon RenameIndex = load("icons/newui/renameIndex.svg", "icons/renameIndex.svg", -1738573522, 2);
    public static final @NotNull Icon RenameSequence = load("icons/newui/renameSequence.svg", "icons/renameSequence.svg", -993751652, 2);
    public static final @NotNull Icon RenameTable = load("icons/newui/renameTable.svg", "icons/renameTable.svg", -781096571, 2);
    public static final @NotNull Icon SetContext = load("icons/newui/setContext.svg", "icons/setContext.svg", -2101600048, 2);
    public static final @NotNull Icon SetLabel = load("icons/newui/setLabel.svg", "icons/setLabel.svg", 1652533369, 2);

    /**
     * Hibernate and Flyway also use the single-path overload and name only a file directly under
     * icons.
     */
    public static final @NotNull Icon Hibernate = load("icons/hibernate.svg", -711002526, 0);
    public static final @NotNull Icon Flyway = load("icons/flyway.svg", -93321221, 0);

    /**
     * Back to the two-path form: the newui path is given first, as with the fields above.
     */
    public static final @NotNull Icon DiffLiquibaseChangelog = load("icons/newui/diffLiquibaseChangelog.svg", "icons/diffLiquibaseChangelog.svg", 766650895, 2);
    public static final @NotNull Icon OrmToolWindow = load("icons/newui/ormToolWindow.svg", "icons/ormToolWindow.svg", 838503953, 2);
    public static final @NotNull Icon PersistenceUnit = load("icons/newui/persistenceUnit.svg", "icons/persistenceUnit.svg", 1032665945, 0);

    /**
     * As a static nested class, SpringData is initialized on its own, so these icons are loaded
     * only when one of its fields is first read, not when JpaIcons itself initializes. It can call
     * the outer private load helpers because nested classes share access to private members. Its
     * Repository is a separate constant from JpaIcons.Repository, with different paths and cache
     * key, so code outside should name it qualified.
     */
    public final static class SpringData {
        /**
         * Autowire passes flags 0, while the other icons in this group pass 2.
         */
        public static final @NotNull Icon Autowire = load("icons/newui/spring_data/autowire.svg", "icons/spring_data/autowire.svg", -883553629, 0);
        public static final @NotNull Icon Count = load("icons/newui/spring_data/count.svg", "icons/spring_data/count.svg", 398720358, 2);
        public static final @NotNull Icon Delete = load("icons/newui/spring_data/delete.svg", "icons/spring_data/delete.svg", -1516966393, 2);
        public static final @NotNull Icon FindCollection = load("icons/newui/spring_data/findCollection.svg", "icons/spring_data/findCollection.svg", 469639698, 2);
        public static final @NotNull Icon FindInstance = load("icons/newui/spring_data/findInstance.svg", "icons/spring_data/findInstance.svg", 832351705, 2);
        public static final @NotNull Icon Projection = load("icons/newui/spring_data/projection.svg", "icons/spring_data/projection.svg", 1452054836, 2);
        public static final @NotNull Icon QueryMethod = load("icons/newui/spring_data/queryMethod.svg", "icons/spring_data/queryMethod.svg", -877233880, 2);
        public static final @NotNull Icon Repository = load("icons/newui/spring_data/repository.svg", "icons/spring_data/repository.svg", -1819880167, 2);
        public static final @NotNull Icon Save = load("icons/newui/spring_data/save.svg", "icons/spring_data/save.svg", 323632186, 2);
        public static final @NotNull Icon Update = load("icons/newui/spring_data/update.svg", "icons/spring_data/update.svg", 1843000911, 2);
    }

    /**
     * Also initialized separately from the outer class, on first access to one of its fields.
     * Inside this class body, the simple names ReferenceBy and ReferenceTo refer to the fields
     * declared here, which shadow the outer constants of the same names; those load from different
     * paths under icons/relations.
     */
    public final static class Relations {
        public static final @NotNull Icon Embedded = load("icons/newui/relations/embedded.svg", "icons/relations/embedded.svg", -1106529608, 0);
        public static final @NotNull Icon Embedded_12x12 = load("icons/relations/embedded@12x12.svg", 1360752127, 0);
        public static final @NotNull Icon ReferenceBy = load("icons/newui/relations/referenceBy.svg", "icons/relations/referenceBy.svg", 2001329115, 2);
        public static final @NotNull Icon ReferenceTo = load("icons/newui/relations/referenceTo.svg", "icons/relations/referenceTo.svg", -1785822293, 2);
        public static final @NotNull Icon ToMany = load("icons/newui/relations/toMany.svg", "icons/relations/toMany.svg", -1326429351, 2);
        public static final @NotNull Icon ToOne = load("icons/newui/relations/toOne.svg", "icons/relations/toOne.svg", 1961169162, 2);
    }
}
