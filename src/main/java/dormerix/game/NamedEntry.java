package dormerix.game;

/**
 * A value stored under a name, as Layout keeps its models and track codes.
 */
public final class NamedEntry {
    public Object value;
    /**
     * Callers cast value back to the type they stored.
     */
    public String name;

    public NamedEntry(Object value, String name) {
        this.value = value;
        this.name = name;
    }
}
