/*
 * Firebase ObjectEncoder that writes an experiment-ids model into the encoder context as two
 * fields, clearBlob then encryptedBlob. It exposes a shared INSTANCE.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.List;

public final class EncryptedBlobEncoder implements ObjectEncoder {
	
    public static final EncryptedBlobEncoder INSTANCE = new EncryptedBlobEncoder();
    public static final FieldDescriptor CLEAR_BLOB_KEY = FieldDescriptor.of("clearBlob");
    public static final FieldDescriptor ENCRYPTED_BLOB_KEY = FieldDescriptor.of("encryptedBlob");

    @Override
    public final void encode(Object modelObject, Object inputDataObject) throws IOException {
    	// Both fields are read through a cast to ExperimentIds, so any other AbstractExperimentIds
    	// subtype throws ClassCastException.
    	AbstractExperimentIds blobFile = (AbstractExperimentIds)modelObject;
    	ObjectEncoderContext outputData = (ObjectEncoderContext)inputDataObject;
        outputData.add(CLEAR_BLOB_KEY, ((ExperimentIds)blobFile).clearBlob);
        List encryptedBlob = ((ExperimentIds)blobFile).encryptedBlob;
        outputData.add(ENCRYPTED_BLOB_KEY, encryptedBlob);
    }
}
