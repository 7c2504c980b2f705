package com.intellij.jpa.jpb.model.config

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Keeps the project's Envers settings. */
@Service(Service.Level.PROJECT)
@State(name = "HibernateEnversConfig", storages = [Storage("jpb-settings.xml")])
class HibernateEnversConfig : PersistentStateComponent<HibernateEnversState> {
    /**
     * Starts with defaults, so getState is not null before a state is loaded.
     */
    private var enversState: HibernateEnversState? = HibernateEnversState()

    override fun getState(): HibernateEnversState? = enversState

    /**
     * Keeps the loaded object itself instead of copying into the old one; a state taken earlier
     * from getState does not see the loaded values.
     */
    override fun loadState(state: HibernateEnversState) {
        enversState = state
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): HibernateEnversConfig = project.service()
    }
}
