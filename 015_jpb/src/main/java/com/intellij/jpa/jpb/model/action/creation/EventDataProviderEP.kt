package com.intellij.jpa.jpb.model.action.creation

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiDirectory

/**
 * Reads what an action works on (data store, directory, ORM unit, entity, framework) from its event. Each
 * extension answers what it knows and null otherwise.
 */
interface EventDataProviderEP {
    /**
     * Null means the provider does not know, so the aggregator asks the next one.
     */
    fun getRdbmsDataStore(event: AnActionEvent): AbstractRdbmsStore? = null

    fun getDataStore(event: AnActionEvent): DataStore? = null

    /** True where the action is offered everywhere, whatever the context. */
    fun isGlobalActionPlace(event: AnActionEvent): Boolean = false

    fun getPsiDirectory(event: AnActionEvent): PsiDirectory? = null

    fun getPersistenceUnit(event: AnActionEvent): OrmUnit? = null

    fun getEntityPsi(event: AnActionEvent): OrmEntity? = null

    fun getOrmFramework(event: AnActionEvent): OrmFramework? = null

    /** Asks each provider in turn and keeps the first answer. */
    private class Aggregator(private val withDefault: Boolean) : EventDataProviderEP {
        private val providers: List<EventDataProviderEP>
            get() {
                // Recomputed on every call rather than cached, so extensions loaded or unloaded at
                // runtime are seen. Partitioning moves every DefaultEventDataProvider behind the
                // other providers.
                val (defaults, others) = EP_NAME.extensionList.partition { it is DefaultEventDataProvider }
                // With the default wanted but none registered, a fresh DefaultEventDataProvider is
                // made on each call. Without the default, only the other providers are asked.
                return if (withDefault) others + defaults.ifEmpty { listOf(DefaultEventDataProvider()) } else others
            }

        /**
         * The first non-null answer wins, so any registered provider shadows the default and the
         * providers after it.
         */
        override fun getRdbmsDataStore(event: AnActionEvent) = providers.firstNotNullOfOrNull { it.getRdbmsDataStore(event) }
        override fun getDataStore(event: AnActionEvent) = providers.firstNotNullOfOrNull { it.getDataStore(event) }
        /**
         * Unlike the lookups, this is true as soon as any provider says so, whatever its order.
         */
        override fun isGlobalActionPlace(event: AnActionEvent) = providers.any { it.isGlobalActionPlace(event) }
        override fun getPsiDirectory(event: AnActionEvent) = providers.firstNotNullOfOrNull { it.getPsiDirectory(event) }
        override fun getPersistenceUnit(event: AnActionEvent) = providers.firstNotNullOfOrNull { it.getPersistenceUnit(event) }
        override fun getEntityPsi(event: AnActionEvent) = providers.firstNotNullOfOrNull { it.getEntityPsi(event) }
        override fun getOrmFramework(event: AnActionEvent) = providers.firstNotNullOfOrNull { it.getOrmFramework(event) }
    }

    companion object {
        val EP_NAME: ExtensionPointName<EventDataProviderEP> = ExtensionPointName("com.intellij.jpa.eventDataProvider")

        /** Every registered provider, the default one last. */
        val AGGREGATOR: EventDataProviderEP = Aggregator(true)

        /** Every registered provider except the default one. */
        val AGGREGATOR_NOT_DEFAULT: EventDataProviderEP = Aggregator(false)
    }
}
