/*
 * Routes all 2D drawing through one static `Graphics` that `setGraphics` must supply before any
 * other draw call. It also keeps its own copy of the clip rectangle, which `setClip` and
 * `clipRect` update, so that `getClip*` read the cached values without querying the `Graphics`.
 * `flush` passes control to the platform canvas. `scaleImage` resizes an image in software with
 * bilinear filtering and is independent of the shared state.
 */
package dormerix.graphics;

import dormerix.system.SysApp;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fasada rysowania treści realizowana poprzez system specyficzny dla platformy.
 */
public final class Draw {
    private static Graphics graphics = null;
    /**
     * These only match the real clip when it is changed through `setClip` or `clipRect`; a change
     * made directly on `getGraphics()` is not reflected here.
     */
    private static int clipX, clipY, clipWidth, clipHeight;

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    public static void drawText(String text, int x, int y, int anchor) {
        graphics.drawString(text, x, y, anchor);
    }

    public static Graphics getGraphics() {
        return graphics;
    }

    public static void flush() {
        SysApp.canvas.flush();
    }

    public static void setColor(int argb) {
        graphics.setColor(argb);
    }

    public static void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public static void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    public static void setClip(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;

    graphics.setClip(x, y, width, height);
    }

    /**
     * The stored values are where the rectangle overlaps the clip that was set before.
     */
    public static void clipRect(int x, int y, int width, int height) {
        graphics.clipRect(x, y, width, height);

        clipX = graphics.getClipX();
        clipY = graphics.getClipY();
        clipWidth = graphics.getClipWidth();
        clipHeight = graphics.getClipHeight();
    }

    public static int getClipX() {
        return clipX;
    }

    public static int getClipY() {
        return clipY;
    }

    public static int getClipWidth() {
        return clipWidth;
    }

    public static int getClipHeight() {
        return clipHeight;
    }

    public static void drawImage(Image2 img, int x, int y, int anchor) {
        graphics.drawImage(img.image, x, y, anchor);
    }

    public static void drawRegion(Image2 img, int srcX, int srcY, int width, int height, int x, int y, int transform, int anchor) {
        graphics.drawRegion(img.image, srcX, srcY, width, height, transform, x, y, anchor);
    }

    public static Image scaleImage(Image image, int scaledWidth, int scaledHeight, boolean repeat) {
        int[] target = new int[scaledWidth * scaledHeight];
        int[] source = new int[image.getWidth() * image.getHeight()];
        // Same size returns the original object, not a copy.
        if(image.getWidth() == scaledWidth && image.getHeight() == scaledHeight) {
            return image;
        }

        try {
            image.getRGB(source, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        } catch (Exception ex) {
            return null;
        }

        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        // Source pixels per target pixel: scaling 100 wide down to 50 gives a step of 2.0, so
        // target x 10 samples source x 20.
        float stepX = (float)sourceWidth / scaledWidth;
        float stepY = (float)sourceHeight / scaledHeight;

        // Interpolacja dwuliniowa kanałów RGB, alfa z lewego górnego piksela
        for(int targetX = 0; targetX < scaledWidth; ++targetX) {
            for(int targetY = 0; targetY < scaledHeight; ++targetY) {
                float sourceX = targetX * stepX;
                float sourceY = targetY * stepY;
                int x0 = (int)sourceX;
                int y0 = (int)sourceY;
                // Fractions act as blend weights. Source x 3.25 gives x0 = 3 with weight 0.75 and
                // x1 = 4 with weight 0.25.
                float fracX = sourceX - x0;
                float fracY = sourceY - y0;
                float invX = 1.0F - fracX;
                float invY = 1.0F - fracY;
                // At the right and bottom edges the neighbour is clamped to the same pixel, which
                // keeps the reads inside `source`.
                int x1 = x0 + 1 >= sourceWidth ? x0 : x0 + 1;
                int y1 = y0 + 1 >= sourceHeight ? y0 : y0 + 1;

                int p00 = source[x0 + y0 * sourceWidth];
                int p10 = source[x1 + y0 * sourceWidth];
                int p01 = source[x0 + y1 * sourceWidth];
                int p11 = source[x1 + y1 * sourceWidth];

                int blue = (int)(((p00 & 0xff) * invX + (p10 & 0xff) * fracX) * invY
                        + ((p01 & 0xff) * invX + (p11 & 0xff) * fracX) * fracY);
                int green = (int)(((p00 >> 8 & 0xff) * invX + (p10 >> 8 & 0xff) * fracX) * invY
                        + ((p01 >> 8 & 0xff) * invX + (p11 >> 8 & 0xff) * fracX) * fracY);
                int red = (int)(((p00 >> 16 & 0xff) * invX + (p10 >> 16 & 0xff) * fracX) * invY
                        + ((p01 >> 16 & 0xff) * invX + (p11 >> 16 & 0xff) * fracX) * fracY);

                // The arithmetic shift of `p00` followed by `<< 24` keeps just its top byte, so
                // alpha is copied, not blended.
                target[targetX + targetY * scaledWidth] = blue + (green << 8) + (red << 16) + ((p00 >> 24) << 24);
            }
        }

        // `true` tells the image to use the alpha byte of each pixel.
        return Image.createRGBImage(target, scaledWidth, scaledHeight, true);
    }
}
