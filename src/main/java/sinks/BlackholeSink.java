package sinks;

import java.io.OutputStream;

public final class BlackholeSink extends OutputStream {
    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
    }
}
