/*
 * Wraps another OutputStream, forwarding every write, flush and close to it and adding the number
 * of bytes each write passed on to the public bytesWritten counter. All the overridden methods are
 * final, so subclasses cannot send writes around the count.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;
import java.io.IOException;
import java.io.OutputStream;

import lombok.SneakyThrows;

public abstract class CountingOutputStream extends OutputStream {

	private static final Logger logger = Logger.getLogger( CountingOutputStream.class.getName() );

	static {
		"stream\n".getBytes( StandardCharsets.US_ASCII );
		"\nendstream".getBytes( StandardCharsets.US_ASCII );
		"<<".getBytes( StandardCharsets.US_ASCII );
		">>".getBytes( StandardCharsets.US_ASCII );
		" R".getBytes( StandardCharsets.US_ASCII );
		" 0 R".getBytes( StandardCharsets.US_ASCII );
	}

	/**
	 * Starts at 0 and, within this class, grows only after the wrapped write returns, so a write
	 * that throws is not counted; the offset form adds len, not b.length.
	 */
	public long bytesWritten;
	public final OutputStream out;
	public Object context;
	
	public CountingOutputStream( OutputStream out ) {
		ByteBuffer.allocate( 32 );
		this.bytesWritten = 0;
		this.out = out;
		this.context = null;
	}
	
	@Override
	@SneakyThrows
	public final void close() {
		out.close();
	}

	@Override
	public final void flush() throws IOException {
		out.flush();
	}

	@Override
	public final void write( final int b ) throws IOException {
		out.write( b );
		this.bytesWritten += 1;
	}

	@Override
	public final void write( final byte[] b ) throws IOException {
		out.write( b );
		this.bytesWritten += b.length;
	}
	
	@Override
	public final void write( final byte[] b, final int off, final int len ) throws IOException {
		out.write( b, off, len );
		this.bytesWritten += len;
	}

}
