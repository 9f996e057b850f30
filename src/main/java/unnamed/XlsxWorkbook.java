/*
 * Workbook backed by a zip-based OOXML package. The no-argument constructor builds a fresh package
 * through createPackage, which adds the main workbook part and its officeDocument relationship.
 * That package is handed to the base class and stored in pkg. close releases the package through
 * releasePackage, which also clears pkg, so a second close finds nothing to release.
 */
package unnamed;

import java.io.Closeable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.regex.Pattern;
import org.apache.poi.ooxml.POIXMLException;
import org.apache.poi.openxml4j.exceptions.InvalidOperationException;

public final class XlsxWorkbook extends BaseWorkbook implements Closeable, Iterable {
	/**
	 * The OOXML package.
	 */
	public ZipDocumentPackage pkg;

	static {
		Pattern.compile(",");
		Pattern.compile("/xl/media/.*?");
		LogProvider.getLogger(XlsxWorkbook.class);
	}

    public XlsxWorkbook() {
        // The package has to exist before BaseWorkbook's constructor runs, and no statement may
        // precede this(), so a static factory builds it inside the call.
        this(createPackage());
    }

    private XlsxWorkbook(ZipDocumentPackage pkg) {
        super(pkg);
        this.pkg = pkg;
        SoftCache cache = SoftCache.INSTANCE;
        SoftCache lockedCache;
        synchronized (SoftCache.class) {
            lockedCache = SoftCache.INSTANCE;
        }
        lockedCache.reference.set(new SoftReference<>(null));
        new HandlerGroup(new Handler[]{DefaultHandlers.DEFAULT});
        new HashMap<>();
        new ArrayList<>();
        int limit = WorkbookLimits.value;
        Registry.INSTANCE.get().getClass();
        throw new ClassCastException();
    }

    /**
     * Any exception during setup closes the partly built package quietly and is rethrown wrapped
     * in POIXMLException, so callers see one exception type. pkg is still null at that point if
     * DocumentPackage.create itself failed.
     */
    private static ZipDocumentPackage createPackage(){
        WorkbookKind workbookType = WorkbookKind.XLSX;

        ZipDocumentPackage pkg = null;

        try {
			int defaultSize = ByteOutputBuffer.defaultSize;
			ByteOutputBufferBuilder builder = new ByteOutputBufferBuilder();
            pkg = DocumentPackage.create(new ByteOutputBuffer(builder));

            // Main part
            PartName corePartName = PartNameFactory.createPartName(RelationType.WORKBOOK.defaultFileName);

            // Create main part relationship
            if(corePartName.relationshipPart) {
                // A relationships part may not be the target of another relationship, so a part
                // name that is itself a relationships part is rejected.
                throw new InvalidOperationException("Rule M1.25: The Relationships part shall not have relationships to any other part.");
            } else {
                // Makes sure the relationship collection exists before the officeDocument
                // relationship is added to it.
                pkg.ensureRelationships();
                pkg.relationships.add(corePartName.uri, 1,
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument", (String) null);
                pkg.dirty = true;
                pkg.createPart(corePartName, workbookType.contentType, true);
               pkg.getProperties().creator = OptionalValue.of("Apache POI");
            }

        } catch (Exception e) {
            IoUtil.closeQuietly(pkg);
            throw new POIXMLException(e);
        } return pkg;
    }

	/**
	 * Closes the package unless its mode is 1, and drops the reference to it.
	 */
    public final void releasePackage() {
		DocumentPackage current = pkg;
		if (current != null) {
			if(current.mode != 1) {
				current.close();
			}
			// Clearing pkg makes later calls, including a second close, return without touching
			// the package.
			pkg = null;
		}
	}

	/**
	 * Close this workbook
	 */
	@Override
	public final void close() {
		// The finally block only reads the log sink, so any exception from releasePackage still
		// reaches the caller.
		try {
			releasePackage();
		} finally {
			LogSink log = IoUtil.LOG;
		}
	}
	@Override
	public final Spliterator spliterator() {
		throw null;
	}

	@Override
	public final Iterator iterator() {
		throw null;
	}
}
