package liquibase.ext.intellij

/** Marks a Liquibase extension (a snapshot generator, for one) that the IDE plug-in brings, not Liquibase itself. */
interface ExtLiquibaseService
