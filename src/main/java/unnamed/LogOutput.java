/*
 * Holds a PrintStream and LogLevel that start as System.out and the given level. close restores
 * both defaults under the lock, then closes the stream that was current unless it is standard
 * output or error.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.EventListener;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class LogOutput implements Closeable, EventListener {
	public final PrintStream defaultStream;
	public final LogLevel defaultLevel;
	public final ReentrantLock lock = new ReentrantLock();
	public volatile PrintStream stream;
	public volatile LogLevel level;
	
	public LogOutput(LogLevel level) {
		PrintStream out = System.out;
		this.defaultLevel = this.level =
				Objects.requireNonNull(level, "level");
		this.defaultStream = this.stream = Objects.requireNonNull(out, "stream");
	}
	@Override
	public final void close() {
		final OutputStream printStream;
		this.lock.lock();
		try {
			printStream = this.stream;
			this.stream = this.defaultStream;
			this.level = this.defaultLevel;
		} finally {
			this.lock.unlock();
		}
		// Process-wide streams stay open, since closing them would cut off later console output.
		if (printStream == System.out || printStream == System.err) return;
		try {
			printStream.close();
		} catch (final IOException ex) {
			ex.printStackTrace(System.err);
		}
	}
}
