// Stand-in for the Gprinter SDK's EscCommand: builds an ESC/POS byte stream for a receipt printer.
// Text is encoded in GBK (the printers' Chinese code page).
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte DLE = 0x10;
    private static final Charset TEXT_CHARSET = Charset.forName("GBK");

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public enum JUSTIFICATION {
        LEFT(0), CENTER(1), RIGHT(2);

        private final byte value;

        JUSTIFICATION(int value) {
            this.value = (byte) value;
        }
    }

    /** GS f n: 0 font A, 1 font B. */
    public enum FONT {
        FONTA(0), FONTB(1);

        private final byte value;

        FONT(int value) {
            this.value = (byte) value;
        }
    }

    private final Vector<Byte> command = new Vector<Byte>();

    private void add(byte... bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /** ESC @: reset the printer. */
    public void addInitializePrinter() {
        add(ESC, (byte) '@');
    }

    /** ESC 2: default line spacing. */
    public void addSelectDefualtLineSpacing() {
        add(ESC, (byte) '2');
    }

    /** ESC a n. */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(ESC, (byte) 'a', justification.value);
    }

    /** GS f n: font of the human-readable characters. */
    public void addSetFontForHRICharacter(FONT font) {
        add(GS, (byte) 'f', font.value);
    }

    /** The text in GBK. */
    public void addText(String text) {
        if (text == null) {
            return;
        }
        add(text.getBytes(TEXT_CHARSET));
    }

    /** GS V 1: (partial) cut. */
    public void addCutPaper() {
        add(GS, (byte) 'V', (byte) 1);
    }

    /** DLE EOT 1: real-time printer status. */
    public void addQueryPrinterStatus() {
        add(DLE, (byte) 0x04, (byte) 1);
    }

    /** The bytes as given. */
    public void addUserCommand(byte[] bytes) {
        add(bytes);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
