/*
 * Keeps rows as String arrays with one slot per column, filled cell by cell through addCell. They
 * are drawn one font-0 line apart below the title. drawRow divides the screen width among the
 * columns by their weights and places each cell by its column's anchor.
 */
package dormerix.ui;

import dormerix.game.GameMain;
import dormerix.graphics.Draw;
import dormerix.text.TextRenderer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A table: columns of ColumnWeight, an optional header row and rows of cells, drawn from
 * firstRow on; outside simple mode every other row is shaded, and a highlighted list marks its
 * focus row.
 */
public class ListScreen extends Screen {
    protected Vector columns = new Vector();
    protected Vector headers = new Vector();
    protected boolean showHeader;
    protected boolean simpleMode;
    private Vector cells = new Vector();
    private int firstRow;
    private boolean highlight;
    private int focusRow;

    public ListScreen(int firstRow, boolean highlight, int focusRow) {
        this.firstRow = firstRow;
        this.highlight = highlight;
        this.focusRow = focusRow;
    }

    public void clearTable() {
        cells.removeAllElements();
    }

    /**
     * Adds a cell; column 0 starts a new row.
     */
    public void addCell(String text, int column) {
        // Each row array is sized to the column count when the row is created, so columns must be
        // added before cells. A column index at or past that size throws an
        // ArrayIndexOutOfBoundsException.
        if (column == 0 || cells.isEmpty()) {
            cells.addElement(new String[columns.size()]);
        }
        ((String[]) cells.lastElement())[column] = text;
    }

    public void draw() {
        int rowHeight = GameMain.getFont(0).getHeight();
        // The first row starts half a row below the title. With no title it starts at the top.
        int y = title != null ? title.getHeight() + rowHeight / 2 : 0;
        if (showHeader) {
            drawRow(toArray(headers), y);
            y += rowHeight;
        }
        for (int i = firstRow; i < cells.size(); i++, y += rowHeight) {
            // Shading depends on the row index, not on the position on screen: with firstRow 1,
            // the first row drawn is shaded. The focus colour takes precedence over the grey band.
            if ((highlight && i == focusRow) || (!simpleMode && i % 2 == 1)) {
                Draw.setColor(highlight && i == focusRow ? 0x6A2C8C : 0x40404C);
                Draw.fillRect(0, y, GameMain.screenWidth, rowHeight);
            }
            drawRow((String[]) cells.elementAt(i), y);
        }
    }

    private static String[] toArray(Vector v) {
        String[] out = new String[v.size()];
        v.copyInto(out);
        return out;
    }

    private void drawRow(String[] row, int y) {
        int left = 0;
        for (int c = 0; c < columns.size() && c < row.length; c++) {
            ColumnWeight column = (ColumnWeight) columns.elementAt(c);
            // With weight 0.25 on a 240-pixel screen a column is 60 pixels wide. Widths are
            // truncated, so the columns together can fall short of the right edge.
            int w = (int) (column.weight * GameMain.screenWidth);
            int x = (column.anchor & Graphics.RIGHT) != 0 ? left + w
                    : (column.anchor & Graphics.HCENTER) != 0 ? left + w / 2 : left;
            if (row[c] != null) {
                TextRenderer.drawText(row[c], x, y, Graphics.TOP | column.anchor, 0);
            }
            left += w;
        }
    }
}
