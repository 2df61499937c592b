package unnamed;

import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class DescriptorSets {
    public static final Set builtinDescriptors = Sets.setOf(new SerialDescriptor[]{UIntSerializer.descriptor, ULongSerializer.descriptor, UByteSerializer.descriptor, UShortSerializer.descriptor});

    /**
     * True only when f() holds and the descriptor is one of the four listed ones.
     */
    public static final boolean isInlineSerializable(SerialDescriptor descriptor) {
        // Throws NullPointerException on a null descriptor.
        descriptor.getClass();
        return descriptor.f() && builtinDescriptors.contains(descriptor);
    }
}
