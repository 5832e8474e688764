package unnamed;

import com.google.firebase.encoders.annotations.Encodable;

@Encodable
public abstract class ProtoMessage {
    /**
     * Built once at class load and shared by every call to encode.
     */
    public static final ProtoEncoder ENCODER;

    static {
        ENCODER = ProtoEncoder.newBuilder().withConfig(ProtoEncoderConfig.CONFIG).build();
    }

    public static byte[] encode(Object value) {
        return ProtoMessage.ENCODER.encode(value);
    }

    public abstract SchemaType getSchemaType();
}
