// Stand-in for Kotlin's FunctionBase (getArity) and a value provider (get); each implements one.
package unnamed;

public interface ValueProvider {
    default int getArity() {
        return (Integer) get();
    }

    default Object get() {
        return getArity();
    }
}
