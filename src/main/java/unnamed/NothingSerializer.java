/*
 * A serializer for Kotlin's Nothing type, which has no values. It exposes the standard Nothing
 * descriptor through one shared instance, and both deserialize and serialize end in an exception.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.NothingSerialDescriptor;

public final class NothingSerializer implements KSerializer {
    public static final NothingSerializer INSTANCE = new NothingSerializer();
    public static final NothingSerialDescriptor descriptor = NothingSerialDescriptor.INSTANCE;

    @Override
    public Object deserialize(Decoder decoder) {
        throw new SerializationException("'kotlin.Nothing' does not have instances");
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // The cast to Void fails on any other type and getClass() fails on null, so such arguments
        // fail before reaching the SerializationException.
        Void nothing = (Void) obj;
        nothing.getClass();
        throw new SerializationException("'kotlin.Nothing' cannot be serialized");
    }
}
