package com.dorlevel.sqlite;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Reads a text stream whose charset is given by its byte order mark: a UTF-8, UTF-16 or UTF-32
 * BOM picks that charset and is skipped; without a BOM the text is read in defaultEnc (the
 * platform charset when defaultEnc is null). So the first value of the first line never starts
 * with U+FEFF.
 */
public class UnicodeReader extends Reader {
    private static final int BOM_SIZE = 4;

    private final PushbackInputStream in;
    private final String defaultEnc;
    private InputStreamReader reader = null;

    public UnicodeReader(InputStream in, String defaultEnc) {
        this.in = new PushbackInputStream(in, BOM_SIZE);
        this.defaultEnc = defaultEnc;
    }

    /**
     * Reads the first bytes once, on the first read or close, to choose the charset; the bytes
     * after the BOM are pushed back.
     */
    private void init() throws IOException {
        if (reader != null) {
            return;
        }
        byte[] bom = new byte[BOM_SIZE];
        int n = 0;
        while (n < BOM_SIZE) {
            int r = in.read(bom, n, BOM_SIZE - n);
            if (r < 0) {
                break;
            }
            n += r;
        }

        String encoding;
        int bomLength;
        if (n >= 4 && (bom[0] == (byte) 0x00) && (bom[1] == (byte) 0x00) && (bom[2] == (byte) 0xFE) && (bom[3] == (byte) 0xFF)) {
            encoding = "UTF-32BE";
            bomLength = 4;
        } else if (n >= 4 && (bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE) && (bom[2] == (byte) 0x00) && (bom[3] == (byte) 0x00)) {
            encoding = "UTF-32LE";
            bomLength = 4;
        } else if (n >= 3 && (bom[0] == (byte) 0xEF) && (bom[1] == (byte) 0xBB) && (bom[2] == (byte) 0xBF)) {
            encoding = "UTF-8";
            bomLength = 3;
        } else if (n >= 2 && (bom[0] == (byte) 0xFE) && (bom[1] == (byte) 0xFF)) {
            encoding = "UTF-16BE";
            bomLength = 2;
        } else if (n >= 2 && (bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE)) {
            encoding = "UTF-16LE";
            bomLength = 2;
        } else {
            encoding = defaultEnc;
            bomLength = 0;
        }

        if (n > bomLength) {
            in.unread(bom, bomLength, n - bomLength);
        }

        if (encoding == null) {
            reader = new InputStreamReader(in);
        } else {
            reader = new InputStreamReader(in, encoding);
        }
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        init();
        return reader.read(cbuf, off, len);
    }

    @Override
    public void close() throws IOException {
        init();
        reader.close();
    }
}
