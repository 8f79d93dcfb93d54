package com.syrerio.twg.rcconsole;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Shows the remote system's screen while it is in a full-screen text mode: rows of characters,
 * each with a PC text attribute (low four bits the foreground colour, the next three the
 * background colour), and the text cursor drawn as an underline.
 */
public class RCTextPanel extends JPanel {
	/**
	 * The sixteen text-mode colours.
	 */
	private static final Color[] COLORS = {
		new Color(0x000000), new Color(0x0000AA), new Color(0x00AA00), new Color(0x00AAAA),
		new Color(0xAA0000), new Color(0xAA00AA), new Color(0xAA5500), new Color(0xAAAAAA),
		new Color(0x555555), new Color(0x5555FF), new Color(0x55FF55), new Color(0x55FFFF),
		new Color(0xFF5555), new Color(0xFF55FF), new Color(0xFFFF55), new Color(0xFFFFFF)
	};

	private int rows;
	private int columns;
	private char[][] chars;
	private short[][] attribs;
	private int cursorRow = -1;
	private int cursorColumn = -1;
	private short cursorAttrib;
	private int cellWidth;
	private int cellHeight;
	private int ascent;

	/**
	 * @param rows Rows of the text screen.
	 * @param columns Columns of the text screen.
	 */
	public RCTextPanel(int rows, int columns) {
		this.rows = Math.max(0, rows);
		this.columns = Math.max(0, columns);
		chars = new char[this.rows][this.columns];
		attribs = new short[this.rows][this.columns];
		for (int r = 0; r < this.rows; r++) {
			java.util.Arrays.fill(chars[r], ' ');
			java.util.Arrays.fill(attribs[r], (short) 0x07);
		}
		setFont(new Font("Monospaced", Font.PLAIN, 14));
		FontMetrics metrics = getFontMetrics(getFont());
		cellWidth = Math.max(1, metrics.charWidth('W'));
		cellHeight = Math.max(1, metrics.getHeight());
		ascent = metrics.getAscent();
		setOpaque(true);
		setFocusable(true);
	}

	public int getRows() {
		return rows;
	}

	public int getColumns() {
		return columns;
	}

	public Dimension getPreferredSize() {
		return new Dimension(columns * cellWidth, rows * cellHeight);
	}

	/**
	 * Replaces one row of the screen.
	 * @param row The row.
	 * @param text The characters of the row; a zero character shows as a blank.
	 * @param attrib The attribute of each character.
	 * @return False if the row is outside the screen or the row data is shorter than the screen.
	 */
	public boolean updateRow(int row, char[] text, short[] attrib) {
		if (row < 0 || row >= rows || text.length < columns || attrib.length < columns) {
			return false;
		}
		synchronized (this) {
			System.arraycopy(text, 0, chars[row], 0, columns);
			System.arraycopy(attrib, 0, attribs[row], 0, columns);
		}
		repaint(0, row * cellHeight, columns * cellWidth, cellHeight);
		return true;
	}

	/**
	 * Moves the text cursor; a position outside the screen (the server sends -1, -1) hides it.
	 * @param row Row of the cursor.
	 * @param column Column of the cursor.
	 * @param attrib Attribute of the character under the cursor; the cursor takes its foreground.
	 */
	public synchronized void updateCursor(int row, int column, short attrib) {
		cursorRow = row;
		cursorColumn = column;
		cursorAttrib = attrib;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setFont(getFont());
		synchronized (this) {
			for (int r = 0; r < rows; r++) {
				int y = r * cellHeight;
				for (int c = 0; c < columns; c++) {
					int x = c * cellWidth;
					int a = attribs[r][c];
					g.setColor(COLORS[(a >> 4) & 0x07]);
					g.fillRect(x, y, cellWidth, cellHeight);
					char ch = chars[r][c];
					if (ch != 0 && ch != ' ') {
						g.setColor(COLORS[a & 0x0F]);
						g.drawChars(chars[r], c, 1, x, y + ascent);
					}
				}
			}
			if (cursorRow >= 0 && cursorRow < rows && cursorColumn >= 0 && cursorColumn < columns) {
				g.setColor(COLORS[cursorAttrib & 0x0F]);
				g.fillRect(cursorColumn * cellWidth, (cursorRow + 1) * cellHeight - 2, cellWidth, 2);
			}
		}
	}

	/**
	 * Frees the screen contents.
	 */
	public synchronized void Close() {
		rows = 0;
		columns = 0;
		chars = new char[0][0];
		attribs = new short[0][0];
	}
}
