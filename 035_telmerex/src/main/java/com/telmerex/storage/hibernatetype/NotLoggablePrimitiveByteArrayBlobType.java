package com.telmerex.storage.hibernatetype;

import org.hibernate.type.AbstractSingleColumnStandardBasicType;
import org.hibernate.type.descriptor.java.PrimitiveByteArrayTypeDescriptor;
import org.hibernate.type.descriptor.sql.BlobTypeDescriptor;

/**
 * A byte array kept in a BLOB column whose content is never written to the logs; only its length
 * is.
 */
public class NotLoggablePrimitiveByteArrayBlobType extends AbstractSingleColumnStandardBasicType<byte[]>
{
    private static final long serialVersionUID = 1L;

    public NotLoggablePrimitiveByteArrayBlobType()
    {
        super(BlobTypeDescriptor.DEFAULT, new PrimitiveByteArrayTypeDescriptor()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public String extractLoggableRepresentation(byte[] value)
            {
                return value == null ? "null" : "<" + value.length + " bytes>";
            }
        });
    }

    @Override
    public String getName()
    {
        return "not_loggable_primitive_byte_array_blob";
    }
}
