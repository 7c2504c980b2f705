package com.intellij.jpa.jpb.model.model

/** Sorting as a derived query method states it: properties with their directions, in order. */
class Sort(val orders: List<Order>) {
    enum class Direction { ASC, DESC }

    /**
     * A data class, so two orders with the same property and direction are equal.
     */
    data class Order(val property: String, val direction: Direction)
}
