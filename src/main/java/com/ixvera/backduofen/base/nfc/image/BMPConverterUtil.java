package com.ixvera.backduofen.base.nfc.image;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.DeviceInfo;

/**
 * Reduces an image to the colours of the e-paper display, as the pixel array of a 24-bit BMP
 * (rows bottom-up, each row BGR and padded to 4 bytes) that BmpUtils.saveBmp writes out.
 */
public class BMPConverterUtil {
    private static final int[][] BLACK_WHITE = {{255, 255, 255}, {0, 0, 0}};
    private static final int[][] BLACK_WHITE_RED = {{255, 255, 255}, {0, 0, 0}, {255, 0, 0}};

    /**
     * @param deviceType 1: all the colours of the bound display (black, white and, on a
     *                   three-colour display, red); 0: black and white only
     * @param isLvl      true: Floyd-Steinberg error diffusion (dithering); false: each pixel
     *                   takes the nearest colour
     */
    public static byte[] floydSteinberg(Bitmap bitmap, int deviceType, boolean isLvl) {
        DeviceInfo info = BaseApplication.getDeviceInfo();
        int[][] palette = deviceType == 1 && info != null && info.getColorCount() >= 3
                ? BLACK_WHITE_RED : BLACK_WHITE;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Channels as ints so that the diffused error may leave 0..255.
        int[][] channels = new int[3][width * height];
        for (int i = 0; i < pixels.length; i++) {
            int rgb = BmpUtils.onWhite(pixels[i]);
            channels[0][i] = Color.red(rgb);
            channels[1][i] = Color.green(rgb);
            channels[2][i] = Color.blue(rgb);
        }
        int rowSize = (width * 3 + 3) & ~3;
        byte[] buffer = new byte[rowSize * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int r = clamp(channels[0][i]);
                int g = clamp(channels[1][i]);
                int b = clamp(channels[2][i]);
                int[] c = nearest(palette, r, g, b);
                int offset = (height - 1 - y) * rowSize + x * 3;
                buffer[offset] = (byte) c[2];
                buffer[offset + 1] = (byte) c[1];
                buffer[offset + 2] = (byte) c[0];
                if (isLvl) {
                    int[] error = {r - c[0], g - c[1], b - c[2]};
                    for (int k = 0; k < 3; k++) {
                        if (x + 1 < width) channels[k][i + 1] += error[k] * 7 / 16;
                        if (y + 1 < height) {
                            if (x > 0) channels[k][i + width - 1] += error[k] * 3 / 16;
                            channels[k][i + width] += error[k] * 5 / 16;
                            if (x + 1 < width) channels[k][i + width + 1] += error[k] / 16;
                        }
                    }
                }
            }
        }
        return buffer;
    }

    private static int[] nearest(int[][] palette, int r, int g, int b) {
        int[] best = palette[0];
        int bestDistance = Integer.MAX_VALUE;
        for (int[] c : palette) {
            int dr = r - c[0];
            int dg = g - c[1];
            int db = b - c[2];
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = c;
            }
        }
        return best;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
