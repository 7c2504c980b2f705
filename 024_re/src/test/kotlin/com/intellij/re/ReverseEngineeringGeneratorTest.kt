package com.intellij.re

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute.Cardinality
import com.intellij.jpa.jpb.model.model.EntityAttribute.FetchType
import com.intellij.jpa.jpb.model.model.EntityAttribute.GeneratedStrategy
import com.intellij.jpa.jpb.model.model.EntityAttribute.MappingType
import liquibase.structure.core.Column
import liquibase.structure.core.DataType
import liquibase.structure.core.ForeignKey
import liquibase.structure.core.PrimaryKey
import liquibase.structure.core.Table
import liquibase.structure.core.UniqueConstraint
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.host.Main
import standin.host.StandIn
import java.io.OutputStream
import java.io.PrintStream

/** Tables of a database snapshot become entity models: ids, column types, and the relations their foreign keys make. */
class ReverseEngineeringGeneratorTest {
    /**
     * One generator, using Postgres types, serves every test.
     */
    private val generator = ReverseEngineeringGenerator(StandIn.project(), DbType.POSTGRES)

    private fun column(table: Table, name: String, type: DataType, nullable: Boolean = false) =
        Column(name).setRelation(table).setType(type).setNullable(nullable).also { table.addColumn(it) }

    /** A table whose first column is its primary key. */
    private fun table(name: String, vararg columns: String): Table {
        val table = Table().setName(name)
        // The auto-increment information is what makes the id come out as IDENTITY.
        val id = column(table, "id", DataType("bigint")).apply { autoIncrementInformation = Column.AutoIncrementInformation() }
        // The primary key holds the id column at position 0.
        table.primaryKey = PrimaryKey().setTable(table).addColumn(0, id)
        columns.forEach { column(table, it, DataType("bigint")) }
        return table
    }

    private fun foreignKey(from: Table, column: String, to: Table) {
        // The key is named after table and column, e.g. "fk_orders_customer_id", and points at the
        // target's id.
        from.outgoingForeignKeys += ForeignKey("fk_${from.name}_$column").setForeignKeyTable(from).setPrimaryKeyTable(to)
            .addForeignKeyColumn(from.getColumn(column)).addPrimaryKeyColumn(to.getColumn("id"))
    }

    private val customers = table("customers")
    /**
     * JUnit makes a new test instance per test, so these tables and the column added in a test
     * never leak into another.
     */
    private val orders = table("orders", "customer_id").also { foreignKey(it, "customer_id", customers) }
    private val invoices = table("invoices", "order_id").also {
        foreignKey(it, "order_id", orders)
        // A unique constraint on the foreign key column makes invoice-to-order one-to-one.
        it.uniqueConstraints += UniqueConstraint().setName("uc_invoices_order").addColumn(0, it.getColumn("order_id"))
    }
    private val tags = table("tags")
    /**
     * No primary key and only two foreign key columns, which makes this table the join of a
     * many-to-many.
     */
    private val orderTags = Table().setName("order_tags").also {
        column(it, "order_id", DataType("bigint"))
        column(it, "tag_id", DataType("bigint"))
        foreignKey(it, "order_id", orders)
        foreignKey(it, "tag_id", tags)
    }

    @Test
    fun `a table becomes an entity with an id, typed columns and a many-to-one association`() {
        // numeric(10, 2) is expected to become BigDecimal with precision 10 and scale 2.
        column(orders, "total", DataType("numeric").apply { columnSize = 10; decimalDigits = 2 }, nullable = true)
        val order = generator.createEntity(orders, "com.example")
        assertEquals("Order", order.className)
        // Attributes follow column order; customer_id becomes the "customer" association.
        assertEquals(listOf("id", "customer", "total"), order.attributes.map { it.name })

        val id = order.getAttribute("id")!!
        assertTrue(id.isId)
        assertEquals(BasicDatatype.Long, id.type)
        assertEquals(GeneratedStrategy.IDENTITY, id.generatedStrategy)

        val customer = order.getAttribute("customer")!!
        assertEquals(MappingType.ASSOCIATION, customer.mappingType)
        assertEquals(Cardinality.MANY_TO_ONE, customer.cardinality)
        assertEquals("customers", (customer.type as Entity).table)
        assertEquals(FetchType.LAZY, customer.fetchType)
        // The foreign key column is not nullable, so the association is mandatory.
        assertTrue(customer.isMandatory)

        val total = order.getAttribute("total")!!
        assertEquals(BasicDatatype.BigDecimal, total.type)
        assertEquals(10, total.precision)
        assertEquals(2, total.scale)
    }

    @Test
    fun `a unique foreign key is one-to-one, a table of two foreign keys is a many-to-many join table`() {
        assertEquals(Cardinality.ONE_TO_ONE, generator.createEntity(invoices, "com.example").getAttribute("order")!!.cardinality)

        val order = generator.createEntity(orders, "com.example")
        val incoming = generator.createIncomingRefAttributes(orders, order, listOf(customers, orders, invoices, tags, orderTags))
            .associateBy { it.name }
        // Only invoices and order_tags refer to orders; customers and tags are only referred to.
        assertEquals(setOf("invoice", "tags"), incoming.keys)
        assertEquals(Cardinality.ONE_TO_ONE, incoming.getValue("invoice").cardinality)
        assertEquals(Cardinality.MANY_TO_MANY, incoming.getValue("tags").cardinality)
        assertEquals("tags", (incoming.getValue("tags").type as Entity).table)
    }

    companion object {
        /** Registers the plug-ins' services as the host does. */
        @JvmStatic
        @BeforeAll
        fun startHost() {
            // The host's output is discarded.
            Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
        }
    }
}
