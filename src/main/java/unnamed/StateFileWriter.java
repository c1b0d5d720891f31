/*
 * Writes a binary stream of named, nested entries to a file on behalf of a ProjectStore, which
 * supplies the header and is told of errors, flushes and release. The stream opens lazily on the
 * first named write. Group names from pushGroup are only queued. They are written when a value or
 * list is written beneath them, so a group that stays empty leaves no bytes. Every IOException is
 * reported to the parent; all methods rethrow it except close, which swallows it.
 */
package unnamed;

import com.drarovan.base.io.BinaryIO;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StateFileWriter {

	/**
	 * 
	 * @param append
	 *            Whether the file should be opened in append mode.
	 * @param flushSizeLimit
	 *            file size up to which flushIfNeeded() skips flushing. A
	 *            value of 0 or less flushes on every call.
	 */
	// Note: package visibility!
	StateFileWriter(ProjectStore parent, File file, boolean append, int flushSizeLimit) {
		this.parent = parent;
		this.file = file;
		this.append = append;
		this.flushSizeLimit = flushSizeLimit;
	}

	public boolean isAppend() {
		return append;
	}

	public File getFile() {
		return file;
	}

	private void openStream() throws IOException {
		if (stream == null) {
			// Missing parent directories are created so that FileOutputStream can create the file.
			file.getParentFile().mkdirs();
			// checked before opening, since opening creates the file
			boolean needsHeader = !file.isFile() || !append;
			stream = new BufferedOutputStream(new FileOutputStream(file, append));
			// new or overwritten files start with a header

			if (needsHeader) {
				writeHeader(stream);
			}
		}
	}

	private void writeHeader(OutputStream outStream) throws IOException {
		FileHeader hdr = parent.getHeader();
		BinaryIO.write(outStream, hdr.getMagic());
		BinaryIO.write(outStream, hdr.getVersion());
		// Only the low 8 bits of the flags are written.
		BinaryIO.writeByte(outStream, (byte) hdr.getFlags());
	}

	/**
	 * Writes nothing here; the name waits in names until a named write emits it or popGroup drops
	 * it.
	 */
	public void pushGroup(String name) {
		assert depth >= 0;
		assert !name.isEmpty();
		assert !name.startsWith(".");

		++depth;
		names.add(name);
	}

	private void writeNameEntry(String name) throws IOException {
		stream.write(0);
		writeName(name);
	}

	public void writeNamedByte(String name, int byteVal) throws IOException {
		assert depth >= 0;

		try {
			openStream();
			dirty = true;

			// Pending names are emitted outermost first, each as a 0 byte plus the name; clearing
			// the list keeps them from being written twice.
			if (!names.isEmpty()) {
				for (String curName : names) {
					writeNameEntry(curName);
				}
				names.clear();
			}
			assert names.isEmpty();
			// The entry is a 1 byte, the name, then the low 8 bits of byteVal, so 300 is stored as
			// 44.
			stream.write(1);
			writeName(name);
			writeByte((byte) byteVal);
		} catch (IOException e) {
			parent.reportError(this, e);
			throw e;
		}
	}

	public void popGroup() throws IOException {
		assert depth > 0;
		--depth;

		// An empty list means this group was already emitted and needs a closing 3 byte. Otherwise
		// the group never reached the file and is silently dropped. Example: push a, push b, pop,
		// writeNamedByte x, pop writes 0 a, 1 x, value, 3, and no trace of b.
		if (names.isEmpty()) {
			try {
				stream.write(3);
			} catch (IOException e) {
				parent.reportError(this, e);
				throw e;
			}
		} else {
			names.remove(names.size() - 1);
		}
	}

	public void writeNamedIndexed(String name, int i) throws IOException {
		assert depth >= 0;
		assert parent.getHeader().isSupported();
		// Unlike pushGroup, this opens a level whose header is written at once, so even an empty
		// list produces bytes.
		++depth;

		try {
			openStream();
			dirty = true;
			if (!names.isEmpty()) {
				for (String curName : names) {
					writeNameEntry(curName);
				}
				names.clear();
			}
			assert names.isEmpty();
			stream.write(4);
			writeName(name);
			writeByte((byte) i);
		} catch (IOException e) {
			parent.reportError(this, e);
			throw e;
		}
	}

	public void endList() throws IOException {
		assert depth > 0;
		--depth;
		try {
			// This closing 5 byte pairs with the 4 byte written by writeNamedIndexed.
			stream.write(5);
		} catch (IOException e) {
			parent.reportError(this, e);
			throw e;
		}
	}

	// -- stream-level operations --
	public void writeName(String name) throws IOException {
		try {
			byte[] nameBytes = name.getBytes(ProjectStore.CHARSET);
			int nameLen = nameBytes.length;

			// The layout is the name hash, the encoded length as a short (exact only up to 32767
			// bytes), then the bytes in ProjectStore.CHARSET.
			int nameHash = ProjectStore.nameHash(name);
			BinaryIO.write(stream, nameHash);
			BinaryIO.write(stream, (short) nameLen);
			stream.write(nameBytes);
		} catch (IOException e) {
			parent.reportError(this, e);
			throw e;
		}
	}

	public void writeByte(byte value) throws IOException {
		try {
			stream.write(value & 0xFF);
		} catch (IOException e) {
			parent.reportError(this, e);
			throw e;
		}
	}

	public void writeBoolean(boolean value) throws IOException {
		writeByte(value ? (byte) 1 : 0);
	}

	public void writeInt(int value) throws IOException {
		try {
			BinaryIO.write(stream, value);
		} catch (IOException e) {
			parent.reportError(this, e);
			throw e;
		}
	}

	public void writeUuid(UUID uuid) throws IOException {
		try {
			// The least significant half is written before the most significant half.
			BinaryIO.write(stream, uuid.getLeastSignificantBits());
			BinaryIO.write(stream, uuid.getMostSignificantBits());
		} catch (IOException e) {
			parent.reportError(this, e);
			throw e;
		}
	}

	public void flushIfNeeded() throws IOException {
		if (dirty) {
			// file.length() counts only bytes already on disk, not buffered ones. With a limit of
			// 4096 and a 1000-byte file, the data stays buffered.
			boolean flush = flushSizeLimit <= 0 || file.length() > flushSizeLimit;
			if (flush) {
				assert stream != null;
				try {
					stream.flush();
					dirty = false;
					parent.flushed(this);
				} catch (IOException e) {
					parent.reportError(this, e);
					throw e;
				}
			}
		}
	}

	public void close() {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			parent.reportError(this, e);
		} finally {
			// The stream is always cleared and the parent always released. A later write reopens
			// the file through openStream, which overwrites it unless append is true.
			stream = null;
			parent.release(this);
		}
	}

	private final ProjectStore parent;
	private final File file;
	private final boolean append;
	private OutputStream stream;
	/**
	 * Holds the group names pushed but not yet written, innermost last.
	 */
	private final List<String> names = new ArrayList<>();
	private int depth;
	/**
	 * Set by named writes and cleared only after a successful flush.
	 */
	private boolean dirty = false;
	private final int flushSizeLimit;
}
