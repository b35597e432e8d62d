/*
 * Builds PNG file bytes from pixels without java.awt. solid and qr each produce an int array of
 * 0xRRGGBB values in row order, and encode turns it into a file. encode deflates every row behind
 * a filter byte, then writes the signature and the IHDR, IDAT and IEND chunks through chunk, which
 * adds each chunk's length and CRC32.
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in backend: the image host's pictures. Seed images are plain squares in a colour the seed
 * names; QR codes are drawn with zxing core. Written as 8-bit RGB PNG without java.awt.
 */
public final class Png {

    private Png() {
    }

    /** A size x size square in colour "#RRGGBB". */
    public static byte[] solid(String colour, int size) {
        // The "#" is dropped and the rest is read as hex, so "#FF8000" gives 0xFF8000; text that
        // is not hex throws NumberFormatException.
        int rgb = Integer.parseInt(colour.replace("#", ""), 16);
        int[] px = new int[size * size];
        Arrays.fill(px, rgb);
        return encode(size, size, px);
    }

    /** A black-on-white QR code of the text. */
    public static byte[] qr(String text, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The matrix can come back larger than size when the code needs more modules than size
            // pixels hold, so the pixel array is sized from m's own width and height.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] px = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    px[y * m.getWidth() + x] = m.get(x, y) ? 0x000000 : 0xFFFFFF;
                }
            }
            return encode(m.getWidth(), m.getHeight(), px);
        } catch (WriterException e) {
            // WriterException, for instance for text too long for a QR code, is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * rgb must hold at least w*h values in row order, and only the low 24 bits of each are
     * written.
     */
    static byte[] encode(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                // Each scanline starts with filter type 0 (None), then three bytes per pixel, so a
                // 2x1 image gives 0,R,G,B,R,G,B: 7 bytes before compression.
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int p = rgb[y * w + x];
                    z.write(p >> 16 & 0xFF);
                    z.write(p >> 8 & 0xFF);
                    z.write(p & 0xFF);
                }
            }
            // close finishes the zlib stream, header and checksum included, which IDAT needs; raw
            // is read only after it.
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            // Bit depth 8, colour type 2 (RGB), then compression, filter and interlace method 0,
            // after the big-endian width and height.
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a 4-byte big-endian length of data alone, the type, the data and then a CRC32 over
     * type and data (not the length); the int cast keeps all 32 bits of the CRC.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
