package unnamed;

public final class PackageReference implements ClassContainer {

    public final Class<?> jClass;

    public PackageReference(Class<?> cls) {
        this.jClass = cls;
    }

    /**
     * Equality and hash depend only on jClass, so wrappers of the same class act as the same
     * map key.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PackageReference) {
            final PackageReference packageReference = (PackageReference) obj;

            if (jClass.equals(packageReference.jClass)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // jClass must be non-null, since equals and hashCode dereference it.
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
