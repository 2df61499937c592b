/*
 * Function type taking three untyped arguments and returning an untyped result.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;

public interface TripleFunction extends FunctionBase {
    Object invoke(Object first, Object second, Object third);
}
