package unnamed;

import cz.msebera.android.httpclient.annotation.NotThreadSafe;
import cz.msebera.android.httpclient.io.EofSensor;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

@Deprecated
@NotThreadSafe
public class EofAwareSocketInputBuffer extends SessionInputBufferBase implements EofSensor {
    public final Socket socket;
    public boolean eof;

    public EofAwareSocketInputBuffer(Socket socket, int buffersize, HttpParams params) throws SocketException {
        // Any throwable, including an IOException from getInputStream that the signature does not
        // declare, is rethrown unchanged.
        try {
            Args.notNull(socket, "Socket");
            this.socket = socket;
            this.eof = false;
            // A negative size means use the socket's receive buffer size. Any result is then
            // raised to at least 1024. For example, -1 with a 512-byte receive buffer gives 1024.
            if (buffersize < 0) {
                buffersize = socket.getReceiveBufferSize();
            }

            if (buffersize < 1024) {
                buffersize = 1024;
            }

            this.init(socket.getInputStream(), buffersize, params);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isDataAvailable(int timeout) throws IOException {
        // Already buffered data answers at once without touching the socket.
        boolean result = this.hasBufferedData();
        if (!result) {
            // The timeout applies only to this single fill. The finally block restores the old
            // value even when the read times out and the exception propagates.
            int oldtimeout = this.socket.getSoTimeout();

            try {
                this.socket.setSoTimeout(timeout);
                this.fillBuffer();
                result = this.hasBufferedData();
            } finally {
                this.socket.setSoTimeout(oldtimeout);
            }
        }

        return result;
    }

    @Override
    public boolean isEof() {
        return this.eof;
    }

    @Override
    public int fillBuffer() throws IOException {
        int i = super.fillBuffer();
        // Set only by the latest fill: -1 marks EOF, and any later successful fill clears it.
        this.eof = i == -1;
        return i;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
