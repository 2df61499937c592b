/*
 * A zero-argument function that builds a new view over the shared ChainSet on every call. A kind
 * of 0 yields a PrimaryChainView and any other kind yields a SecondaryChainView.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactoryProvider extends Lambda implements Function0 {
    public final byte kind;
    public final ChainSet source;

    public FactoryProvider(ChainSet source, byte kind) {
        // An arity of 0 matches Function0.
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new PrimaryChainView(source);
            default:
                return new SecondaryChainView(source);
        }
    }
}
