/*
 * Empty final subclass joining a lite-proto base with a named-value interface.
 */
package unnamed;

public final class ExtensionStub extends ProtoLiteBase implements NamedValue {}
