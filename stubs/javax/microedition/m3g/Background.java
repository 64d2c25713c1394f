/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

/**
 * The clear colour and image of a frame; Graphics3D.clear fills the target with the colour.
 */
public class Background extends Object3D {
    public static final int BORDER = 32;
    public static final int REPEAT = 33;

    private Image2D image;
    private int color;
    private int modeX = BORDER;
    private int modeY = BORDER;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;

    public void setImage(Image2D image) {
        this.image = image;
    }

    public void setColor(int argb) {
        color = argb;
    }

    public int getColor() {
        return color;
    }

    /**
     * Unknown modes are kept here; M3G throws IllegalArgumentException.
     */
    public void setImageMode(int modeX, int modeY) {
        this.modeX = modeX;
        this.modeY = modeY;
    }

    public void setCrop(int cropX, int cropY, int width, int height) {
        this.cropX = cropX;
        this.cropY = cropY;
        cropWidth = width;
        cropHeight = height;
    }
}
