// Stand-in for Kotlin's FunctionBase (getValue is the arity) and a value provider (get); each implements one.
package unnamed;

public interface ValueProvider {
    default int getValue() {
        return (Integer) get();
    }

    default Object get() {
        return getValue();
    }
}
