package com.ixvera.backduofen.nfc;

import android.nfc.Tag;
import android.os.Bundle;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the NFC e-paper display: an ISO-DEP tag (DisplayIsoDep carries the app's APDUs
 * here) that answers the commands of the app's MyThread. CLA F0: 01 its info as JSON
 * {"width","height","colorCount"}; 02 an image starts (data: its length, 4 bytes big-endian);
 * 03 chunk P1P2 of it, in order; 04 show it. The received file must be the frame the app's
 * conversion makes for this display: a BMP of its width and height, 1-bit (two colours) or 24-bit
 * of its colours only (black, white and, on a three-colour display, red). A good frame is shown
 * (kept, savePng writes it) and answered 90 00; anything else gets an ISO 7816 error status.
 */
public final class EpaperDisplay {
    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final byte[] WRONG_LENGTH = {0x67, 0x00};
    private static final byte[] WRONG_DATA = {0x6A, (byte) 0x80};
    private static final byte[] NOT_STARTED = {0x69, (byte) 0x85};
    private static final byte[] UNKNOWN = {0x6D, 0x00};

    /** The display near the phone (its tag in the field), or null. */
    private static EpaperDisplay inField;

    public final int width;
    public final int height;
    public final int colorCount;
    private final byte[] id = {0x04, 0x1D, 0x5A, 0x7E, 0x22, 0x31, 0x07};
    private ByteArrayOutputStream receiving;
    private int expected;
    private int nextChunk;
    /** The shown image, ARGB rows top-down; null until one was shown. */
    private int[] shown;
    /** What the last command was refused for, for the start to print. */
    public String refused;

    public EpaperDisplay(int width, int height, int colorCount) {
        this.width = width;
        this.height = height;
        this.colorCount = colorCount;
    }

    /** Brings the display to the phone (null: takes it away); the tag the phone then reads. */
    public static Tag bring(EpaperDisplay display) {
        inField = display;
        if (display == null) return null;
        return new Tag(display.id, new int[] {3 /* TagTechnology.ISO_DEP */}, new Bundle[] {new Bundle()}, 1, 0L, null);
    }

    static EpaperDisplay reached(Tag tag) throws IOException {
        if (inField == null || tag == null || !java.util.Arrays.equals(tag.getId(), inField.id)) throw new IOException("Tag was lost.");
        return inField;
    }

    synchronized byte[] transceive(byte[] apdu) {
        refused = null;
        if (apdu.length < 5 || apdu[0] != (byte) 0xF0 || apdu.length != 5 + (apdu[4] & 0xff)) return refuse(WRONG_LENGTH, "not an APDU of 5 + Lc bytes");
        int p1 = apdu[2] & 0xff, p2 = apdu[3] & 0xff;
        byte[] data = java.util.Arrays.copyOfRange(apdu, 5, apdu.length);
        switch (apdu[1]) {
            case 0x01:
                String info = "{\"width\":" + width + ",\"height\":" + height + ",\"colorCount\":" + colorCount + "}";
                return concat(info.getBytes(StandardCharsets.UTF_8), OK);
            case 0x02:
                if (data.length != 4 || p1 > 1) return refuse(WRONG_LENGTH, "start: Lc 4 and P1 0 or 1");
                expected = (data[0] & 0xff) << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | (data[3] & 0xff);
                receiving = new ByteArrayOutputStream();
                nextChunk = 0;
                return OK;
            case 0x03:
                if (receiving == null) return refuse(NOT_STARTED, "a chunk before the start");
                if ((p1 << 8 | p2) != nextChunk || data.length == 0 || receiving.size() + data.length > expected) {
                    return refuse(WRONG_DATA, "chunk " + (p1 << 8 | p2) + " out of order or too long");
                }
                receiving.write(data, 0, data.length);
                nextChunk++;
                return OK;
            case 0x04:
                if (receiving == null || receiving.size() != expected) return refuse(NOT_STARTED, "show before the whole image came");
                byte[] file = receiving.toByteArray();
                receiving = null;
                String fault = decode(file);
                return fault == null ? OK : refuse(WRONG_DATA, fault);
            default:
                return refuse(UNKNOWN, "unknown instruction");
        }
    }

    private byte[] refuse(byte[] status, String why) {
        refused = why;
        return status;
    }

    /** Checks the BMP against this display's frame and shows it; the fault, or null. */
    private String decode(byte[] f) {
        if (f.length < 54 || f[0] != 'B' || f[1] != 'M') return "not a BMP";
        int offset = le(f, 10), w = le(f, 18), h = le(f, 22), bits = f[28] & 0xff;
        if (w != width || h != height) return "a " + w + "x" + h + " image for a " + width + "x" + height + " display";
        if (bits != (colorCount == 2 ? 1 : 24)) return bits + "-bit pixels for a " + colorCount + "-colour display";
        int rowSize = bits == 1 ? ((w + 31) / 32) * 4 : (w * 3 + 3) & ~3;
        if (offset + rowSize * h > f.length) return "pixel data cut short";
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            int row = offset + (h - 1 - y) * rowSize;
            for (int x = 0; x < w; x++) {
                int rgb;
                if (bits == 1) {
                    int index = (f[row + x / 8] >> (7 - x % 8)) & 1;
                    int p = 54 + index * 4;
                    rgb = (f[p + 2] & 0xff) << 16 | (f[p + 1] & 0xff) << 8 | (f[p] & 0xff);
                } else {
                    rgb = (f[row + x * 3 + 2] & 0xff) << 16 | (f[row + x * 3 + 1] & 0xff) << 8 | (f[row + x * 3] & 0xff);
                }
                if (rgb != 0xFFFFFF && rgb != 0 && !(colorCount >= 3 && rgb == 0xFF0000)) {
                    return String.format("colour #%06X at %d,%d is not the display's", rgb, x, y);
                }
                out[y * w + x] = 0xFF000000 | rgb;
            }
        }
        shown = out;
        return null;
    }

    /** The shown image's ARGB pixels, rows top-down; null while none was shown. */
    public synchronized int[] shown() {
        return shown;
    }

    /** Writes the shown image as a PNG. */
    public synchronized File savePng(File out) throws IOException {
        if (shown == null) throw new IllegalStateException("the display shows no image yet");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, shown, 0, width);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        ImageIO.write(image, "png", out);
        return out;
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
