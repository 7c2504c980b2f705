package app.layout.organic.force;

/**
 * The context a radius assigner runs in (it carries nothing the assigners read yet).
 */
public class ForceContext {
}
