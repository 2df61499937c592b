// Stand-in for OkHttp's CertificatePinner: DEFAULT pins nothing.
package unnamed;

public final class PinningPolicy {
    public static final PinningPolicy DEFAULT = new PinningPolicy();
}
