package dormerix.ui;

/**
 * A table column: its share of the screen width and the anchor its cells are drawn with.
 */
public class ColumnWeight {
    /**
     * A fraction of the screen width; 0.25 on a 240 px screen is 60 px.
     */
    public float weight;
    public int anchor;

    public ColumnWeight(float weight, int anchor) {
        this.weight = weight;
        this.anchor = anchor;
    }
}
