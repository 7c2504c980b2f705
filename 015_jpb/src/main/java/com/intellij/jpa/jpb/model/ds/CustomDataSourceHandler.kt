package com.intellij.jpa.jpb.model.ds

import com.intellij.util.messages.Topic

/** Told when the user's DB connections were added, edited or deleted. */
fun interface CustomDataSourceHandler {
    fun dataSourcesChanged()

    companion object {
        // Subscribers receive dataSourcesChanged after any change to the connections.
        @JvmField
        val TOPIC: Topic<CustomDataSourceHandler> = Topic.create("JPA custom data sources", CustomDataSourceHandler::class.java)
    }
}
