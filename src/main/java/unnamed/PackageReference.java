package unnamed;

public final class ClassKeyedType implements ClassContainer {

    public final Class<?> javaClass;

    public ClassKeyedType(Class<?> cls) {
        this.javaClass = cls;
    }

    /**
     * Equality and hash depend only on javaClass, so wrappers of the same class act as the same
     * map key.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClassKeyedType) {
            final ClassKeyedType classKeyedType = (ClassKeyedType) obj;

            if (javaClass.equals(classKeyedType.javaClass)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // javaClass must be non-null, since equals and hashCode dereference it.
        return this.javaClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.javaClass + " (Kotlin reflection is not available)";
    }
}
