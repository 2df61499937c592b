// Stand-in for Kotlin's Function2, the shape of a suspending block (scope, continuation).
package unnamed;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
