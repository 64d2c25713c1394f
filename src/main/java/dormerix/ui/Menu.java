/*
 * Keeps row texts and accent flags in two lists that stay in step with one MenuItem per row. The
 * item ids, 1000 plus the index, tie a tap back to its text. addItem lays out every row again,
 * draw paints the bands and centred text at each item's position, and onUp and onDown wrap the
 * selection around. onConfirm passes selectedIndex to onSelect, which subclasses override.
 */
package dormerix.ui;

import dormerix.game.GameMain;
import dormerix.game.Metrics;
import dormerix.graphics.Draw;
import dormerix.text.TextRenderer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A menu of text rows. Up and down move the selection, fire or confirm selects it; row i is the item with
 * id 1000 + i, so a tap on a row reaches handleKey.
 */
public class Menu extends Screen {
    public int selectedIndex;
    private Vector rows = new Vector();
    private Vector accents = new Vector();

    public void addItem(String text) {
        addItem(text, false);
    }

    /**
     * An accented row is drawn on a coloured band.
     */
    public void addItem(String text, boolean accent) {
        // The id uses the count taken before the text is added, so the first row gets id 1000.
        MenuItem row = new MenuItem(0, 0, GameMain.screenWidth, Metrics.itemSpacing, 1000 + rows.size(), 0);
        rows.addElement(text);
        accents.addElement(new Boolean(accent));
        addItem(row);
        layoutItems();
    }

    public void clearItems() {
        for (int i = 0; i < rows.size(); i++) {
            // Items are removed by id before the lists are cleared, because the ids are derived
            // from the row count.
            removeItem(1000 + i);
        }
        rows.removeAllElements();
        accents.removeAllElements();
    }

    public int getItemCount() {
        return rows.size();
    }

    public String getItemText(int index) {
        return (String) rows.elementAt(index);
    }

    /**
     * Rows are stacked from Metrics.menuTop, Metrics.itemSpacing apart.
     */
    public void layoutItems() {
        for (int i = 0; i < rows.size(); i++) {
            getItem(1000 + i).setPosition(0, Metrics.menuTop + i * Metrics.itemSpacing);
        }
    }

    public void draw() {
        for (int i = 0; i < rows.size(); i++) {
            MenuItem row = getItem(1000 + i);
            boolean accent = ((Boolean) accents.elementAt(i)).booleanValue();
            if (i == selectedIndex || row.isPressed() || accent) {
                // The selection or press colour takes precedence over the accent colour.
                Draw.setColor(i == selectedIndex || row.isPressed() ? 0x6A2C8C : 0x2C6A8C);
                Draw.fillRect(0, row.y, GameMain.screenWidth, row.height);
            }
            TextRenderer.drawText((String) rows.elementAt(i), GameMain.screenWidth / 2, row.y + row.height / 2,
                    Graphics.VCENTER | Graphics.HCENTER, 0);
        }
    }

    public void onSelect(int index) {
    }

    public boolean onConfirm() {
        onSelect(selectedIndex);
        return true;
    }

    public boolean onUp() {
        if (rows.size() > 0) {
            // Adding size - 1 instead of subtracting 1 keeps the value non-negative: with 4 rows,
            // index 0 goes to 3.
            selectedIndex = (selectedIndex + rows.size() - 1) % rows.size();
        }
        return true;
    }

    public boolean onDown() {
        if (rows.size() > 0) {
            selectedIndex = (selectedIndex + 1) % rows.size();
        }
        return true;
    }
}
