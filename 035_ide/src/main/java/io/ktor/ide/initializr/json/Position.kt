/*
 * Lists places where generated content is inserted, each paired with a string key; without
 * serialization annotations, kotlinx.serialization would use the constant names, not these keys.
 */
package io.ktor.ide.initializr.json

enum class Position(val string: String) {

    INSIDE_APPLICATION_MODULE("inside_app"),
    OUTSIDE_APPLICATION_MODULE("outside_app"),
    IN_ROUTING_BLOCK("in_routing"),
    SERIALIZATION("serialization_config"),
    CALL_LOGGING("call_logging_config"),
    TEST_FUNCTION("test_function"),
    RESOURCES("resources"),
    CONFIG_JSON("application_conf"),
    CONFIG_YAML("application_yaml")

}
