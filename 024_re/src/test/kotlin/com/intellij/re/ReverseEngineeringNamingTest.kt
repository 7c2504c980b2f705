package com.intellij.re

import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.re.ReverseEngineeringHelper.IdentifierType
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.host.Main
import standin.host.StandIn
import java.io.OutputStream
import java.io.PrintStream

/** Table and column names become class and attribute names, through the helper the plug-in registers. */
class ReverseEngineeringNamingTest {
    private val project = StandIn.project()
    private val helper = ReverseEngineeringHelper.getInstance(project)
    private val state = JpaPluginProjectConfig.getState(project)

    /**
     * The settings state belongs to the project and outlives each test, so it is reset to keep one
     * test's settings out of the next.
     */
    @AfterEach
    fun resetSettings() {
        state.reExcludeTablePrefixes = ""
        state.reExcludeColumnSuffixes = ""
        state.unpluralizeTableName = true
        state.mapReferencesToBasicType = false
    }

    @Test
    fun `a table gives a singular class name in camel case`() {
        assertEquals("OrderItem", helper.generateJavaIdentifier("order_items", IdentifierType.CLASS))
        assertEquals("OrderItem", helper.generateJavaIdentifier("ORDER_ITEMS", IdentifierType.CLASS))
        assertEquals("Address", helper.generateJavaIdentifier("address", IdentifierType.CLASS))
        state.unpluralizeTableName = false
        // With unpluralizing off the plural stays, and leading or doubled underscores add no empty
        // words: "__order__items" gives OrderItems.
        assertEquals("OrderItems", helper.generateJavaIdentifier("__order__items", IdentifierType.CLASS))
    }

    @Test
    fun `a column gives an attribute, a foreign key column drops its id`() {
        // Spaces around the name are dropped before camel casing.
        assertEquals("firstName", helper.generateJavaIdentifier(" first_name ", IdentifierType.FIELD))
        assertEquals("owner", helper.generateJavaIdentifier("OWNER_ID", IdentifierType.ASSOCIATION_FIELD))
        assertEquals("owner", helper.generateJavaIdentifier("ownerId", IdentifierType.ASSOCIATION_FIELD))
        // A column named only ID keeps its name, since dropping the suffix would leave nothing.
        assertEquals("id", helper.generateJavaIdentifier("ID", IdentifierType.ASSOCIATION_FIELD))
        state.mapReferencesToBasicType = true
        // When references map to a basic type, the attribute holds the key value, so the id suffix
        // stays.
        assertEquals("ownerId", helper.generateJavaIdentifier("owner_id", IdentifierType.ASSOCIATION_FIELD))
    }

    @Test
    fun `configured prefixes and suffixes are left out, unless nothing would remain`() {
        // Entries are trimmed, blank ones are ignored, and matching ignores case, so "TBL_USERS"
        // gives User.
        state.reExcludeTablePrefixes = " tbl_, ,t_"
        assertEquals("User", helper.generateJavaIdentifier("TBL_USERS", IdentifierType.CLASS))
        // A prefix that is the whole name is not removed, so "tbl_" gives Tbl.
        assertEquals("Tbl", helper.generateJavaIdentifier("tbl_", IdentifierType.CLASS))
        state.reExcludeColumnSuffixes = "_col"
        assertEquals("price", helper.generateJavaIdentifier("price_col", IdentifierType.FIELD))
    }

    @Test
    fun `keywords and characters Java does not allow are repaired`() {
        assertEquals("classField", helper.generateJavaIdentifier("class", IdentifierType.FIELD))
        assertEquals("orderDate", ReverseEngineeringHelper.convertToJavaIdentifier(project, "order-date", IdentifierType.FIELD))
        // A keyword gets a suffix for its kind: Field for a field, Model for a class.
        assertEquals("newModel", ReverseEngineeringHelper.convertToJavaIdentifier(project, "new", IdentifierType.CLASS))
        // A leading digit gets an underscore in front, and a hyphen splits words like an
        // underscore.
        assertEquals("_2faCode", ReverseEngineeringHelper.convertToJavaIdentifier(project, "2fa-code", IdentifierType.FIELD))
    }

    @Test
    fun `an empty name stays empty, a name of underscores gets a generated one`() {
        assertEquals("", helper.generateJavaIdentifier(null, IdentifierType.CLASS))
        assertEquals("", helper.generateJavaIdentifier("   ", IdentifierType.FIELD))
        val generated = helper.generateJavaIdentifier("___", IdentifierType.FIELD)!!
        // The generated letters vary, so only the shape is checked: "underscore", then one capital
        // and three letters.
        assertTrue(generated.matches(Regex("underscore[A-Z][A-Za-z]{3}")), generated)
    }

    companion object {
        /** Registers the plug-ins' services as the host does. */
        @JvmStatic
        @BeforeAll
        fun startHost() {
            Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
        }
    }
}
