// Stand-in for the secondary view of a ChainSet.
package unnamed;

public final class SecondaryChainView {
    public final ChainSet source;

    public SecondaryChainView(ChainSet source) {
        this.source = source;
    }
}
