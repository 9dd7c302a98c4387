package app.storage;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads lines ending in LF or CR LF. Every read and close locks on the stream, so threads sharing
 * one reader take turns.
 */
public final class LineReader implements Closeable {

	public final InputStream in;
	public final Charset charset;

	/*
	 * Buffered data is stored in {@code buffer}. As long as no exception occurs, 0 <=
	 * pos <= end and the data in the range [pos, end) is buffered for reading. At
	 * end of input, if there is an unterminated line, we set end == -1, otherwise
	 * end == pos. If the underlying {@code InputStream} throws an {@code
	 * IOException}, end may remain as either pos or -1.
	 */
	public byte[] buffer;
	public int pos;
	public int end;

	/**
	 * Constructs a new {@code LineReader} with an 8192-byte buffer.
	 *
	 * @param in       the {@code InputStream} to read data from.
	 * @param charset  the charset used to decode data; only US-ASCII
	 *                 is supported.
	 * @throws NullPointerException     if {@code charset} is null.
	 * @throws IllegalArgumentException if the {@code charset} is not supported.
	 */
	public LineReader(FileInputStream in, Charset charset) {
		if (charset == null) {
			// Throwing null raises a NullPointerException.
			throw null;
		}

		if (!(charset.equals(StandardCharsets.US_ASCII))) {
			throw new IllegalArgumentException("Unsupported encoding");
		}

		this.in = in;
		this.charset = charset;
		this.buffer = new byte[8192];
	}

	/**
	 * Closes the reader by closing the underlying {@code InputStream} and
	 * marking this reader as closed.
	 *
	 * @throws IOException for errors when closing the underlying {@code InputStream}.
	 */
	@Override
	public final void close() throws IOException {
		synchronized (in) {
			// A null buffer marks the reader as closed, so a second close does nothing.
			if (buffer != null) {
				buffer = null;
				in.close();
			}
		}
	}

	public final String readLine() throws IOException {
		synchronized (in) {
			if (buffer == null) {
				throw new IOException("LineReader is closed");
			}
			// Read more data if we are at the end of the buffered data.
			if (pos >= end) {
				int result = in.read(buffer, 0, buffer.length);
				if (result == -1) {
					// End of input at the start of a line means no partial line is left.
					throw new EOFException();
				}
				pos = 0;
				end = result;
			}
			// Try to find LF in the buffered data and return the line if successful.
			for (int i = pos; i != end; ++i) {
				if (buffer[i] == '\n') {
					// A CR is dropped only when it sits in this buffer just before the LF. For
					// example, "ab\r\n" returns "ab".
					int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
					String res = new String(buffer, pos, lineEnd - pos, charset.name());
					pos = i + 1;
					return res;
				}
			}

			// Let's anticipate up to 80 characters on top of those already read.
			ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
				@Override
				public String toString() {
					// A CR before the LF ends no part of the line.
					int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
					return new String(buf, 0, length, charset);
				}
			};
			while (true) {
				out.write(buffer, pos, end - pos);
				// Mark unterminated line in case the read below throws EOFException or IOException.
				end = -1;
				int result = in.read(buffer, 0, buffer.length);
				if (result == -1) {
					// End of input in the middle of a line throws, so the partial line in out is
					// lost and end stays -1.
					throw new EOFException();
				}
				pos = 0;
				end = result;
				// Try to find LF in the buffered data and return the line if successful.
				for (int i = pos; i != end; ++i) {
					if (buffer[i] == '\n') {
						// An LF at the start of the new buffer adds nothing more to the line.
						if (i != pos) {
							out.write(buffer, pos, i - pos);
						}
						// pos moves past the LF, so the next call starts on the following line.
						pos = i + 1;
						return out.toString();
					}
				}
			}
		}
	}
}
