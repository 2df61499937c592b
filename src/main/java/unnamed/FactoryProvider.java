package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactoryProvider extends Lambda implements Function0 {
    public final byte kind;
    public final ChainSet source;

    public FactoryProvider(ChainSet source, byte kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ChainSet chainSet1 = source;
                return new PrimaryChainView(chainSet1);
            default:
                ChainSet chainSet = source;
                return new SecondaryChainView(chainSet);
        }
    }
}
