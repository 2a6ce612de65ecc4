/*
 * Copies all data from an input stream to an output stream, or from a reader to a writer, in
 * buffered chunks, and returns how many bytes or chars were written. The shorter overloads fill in
 * a 1024 buffer size and flushing, then fall through to the full versions. Neither method closes
 * its streams, so callers own them. An IOException stops the copy, is logged, and the count copied
 * so far is returned, so callers cannot tell a failure from a short stream.
 */
package com.renlerio.jianling.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public final class StreamUtil {

    public final static int DEFAULT_COPY_BUFFER_SIZE = 1024;

    /**
     * Passed as the size argument by the shorter overloads; the copy loops themselves never read
     * that argument.
     */
    public final static int UNKNOWN_STREAM_SIZE = 1;

    private StreamUtil() {

    }

    public final static long copyStream(InputStream in, OutputStream out, int bufferSize, long streamSize, boolean flush) {
        // A negative size throws here; a zero size makes every read return 0, so the copy runs one
        // byte at a time through the fallback branch below.
        final byte[] buffer = new byte[bufferSize];
        long totalBytesCopied = 0;
        int bytesRead = 0;
        try {
            // Worked example: a 2500 byte stream with a 1024 buffer and full reads gives chunks of
            // 1024, 1024 and 452 and returns 2500.
            while ((bytesRead = in.read(buffer)) != -1) {
                // A read of zero bytes is not the end of the stream, so a single-byte read decides
                // whether to stop or carry on.
                if (bytesRead == 0) {
                    // nothing was read into the buffer, so read a single byte to get -1 or the next value
                    bytesRead = in.read();
                    if (bytesRead < 0) {
                        break;
                    }
                    byte b = (byte) bytesRead;
                    out.write(b);
                    ++totalBytesCopied;
                    if (flush)
                        out.flush();
                } else {
                    out.write(buffer, 0, bytesRead);
                    // Flushing after each chunk pushes data out at once, at the cost of one flush
                    // per buffer.
                    if (flush)
                        out.flush();
                    totalBytesCopied += bytesRead;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalBytesCopied;
    }

    /**
     * Flushing is on by default in every shorter overload.
     */
    public final static long copyStream(InputStream in, OutputStream out, int bufferSize, long streamSize) {
        return copyStream(in, out, bufferSize, streamSize, true);
    }

    public final static long copyStream(InputStream in, OutputStream out, int bufferSize) {
        return copyStream(in, out, bufferSize, UNKNOWN_STREAM_SIZE);
    }

    public final static long copyStream(InputStream in, OutputStream out) {
        return copyStream(in, out, DEFAULT_COPY_BUFFER_SIZE);
    }

    /**
     * Same loop as copyStream but on chars, so the returned count is in chars, not bytes.
     */
    public final static long copyReader(Reader in, Writer out, int bufferSize, long readerSize) {
        final char[] buffer = new char[bufferSize];
        long totalBytesCopied = 0;
        int bytesRead = 0;
        try {
            while ((bytesRead = in.read(buffer)) != -1) {
                if (bytesRead == 0) {
                    // nothing was read into the buffer, so read a single char to get -1 or the next value
                    bytesRead = in.read();
                    if (bytesRead < 0) {
                        break;
                    }
                    char b = (char) bytesRead;
                    out.write(b);
                    ++totalBytesCopied;
                    // Unlike copyStream, this always flushes after each write.
                    out.flush();
                } else {
                    out.write(buffer, 0, bytesRead);
                    out.flush();
                    totalBytesCopied += bytesRead;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalBytesCopied;
    }

    public final static long copyReader(Reader in, Writer out, int bufferSize) {
        return copyReader(in, out, bufferSize, UNKNOWN_STREAM_SIZE);
    }

    public final static long copyReader(Reader in, Writer out) {
        return copyReader(in, out, DEFAULT_COPY_BUFFER_SIZE);
    }

}
