package unnamed;

import java.io.Serializable;

public final class EnumKeyNameSerializer extends SerializerBase
{
    public final byte mode;
	public final Serializable payload;
	
    public EnumKeyNameSerializer(PropertyType first, String second)
    {
    	super(Object.class);
    	mode = 1;
        this.payload = second;
    }

    public EnumKeyNameSerializer(Class enumClassForSer, EnumNameTable v)
    {
    	super(0, enumClassForSer);
        mode = 0;
    	this.payload = v;
    }
    
    @Override
    public final void serialize(Object iterator, OutputGenerator iter, ResponseContext currentObjRef) {
        switch (mode) {
            case 0: {
                WriteFeature serializationFeat = WriteFeature.WRITE_ENUMS_USING_TO_STRING;
                if (currentObjRef.config.isEnabled(serializationFeat)) {
                    iter.writeName(iterator.toString());
                } else {
                    Enum enumValue = (Enum) iterator;
                    if (currentObjRef.config.isEnabled(WriteFeature.WRITE_ENUM_KEYS_USING_INDEX)) {
                        iter.writeName(String.valueOf(enumValue.ordinal()));
                    } else {
                        iter.writeEncodedName(((EncodedName[]) (((EnumNameTable) payload).names))[enumValue.ordinal()]);
                    }
                }
                return;
            }
            default: {
                currentObjRef.reportProblem((String) payload);
                throw null;
            }
        }
    }
}
