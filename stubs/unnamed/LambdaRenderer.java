// Stand-in for Kotlin's Reflection.renderLambdaToString, from the lambda's arity.
package unnamed;

import java.util.Collections;

public final class LambdaRenderer {
    public static String render(ValueProvider lambda) {
        return "(" + String.join(", ", Collections.nCopies(lambda.getArity(), "kotlin.Any?")) + ") -> kotlin.Any?";
    }
}
