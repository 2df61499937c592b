// Stand-in for Kotlin's FunctionBase: getValue is the function's arity.
package unnamed;

public interface ValueProvider {
    int getValue();
}
