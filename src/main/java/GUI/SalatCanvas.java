/*
 * Draws a grid of labelled rows with one or two value columns on a black background and maps
 * keypad keys to date changes and a full-screen toggle. Subclasses fill `data` and override
 * `update` and `processContextKeys`. `keyPressed` applies the shared date keys first, then the
 * subclass hook, then `update`, which refills `data` and repaints. `paint` picks row colours from
 * the row count or from the third row label, so each layout gets its own highlighting.
 */
package GUI;

import Salat.City;
import Salat.DateWrapper;
import Salat.Preferences;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SalatCanvas extends Canvas {
	private Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	protected int rows = 3;
	protected int cols = 3;
	/**
	 * Left edge of the first value column: the pixel width of "Maghrib" in the small font plus 7
	 * pixels of padding.
	 */
	protected int row_header = f.stringWidth("Maghrib") + 7;
	/**
	 * Starts from the stored preference and is flipped by the '#' key.
	 */
	private boolean fullscreen = Preferences.isFull_screen();
	/**
	 * Width of one value column when two cities share the space after the label column. Subclasses
	 * reset it in `update`, e.g. a 176-pixel screen with a 50-pixel header gives 62 for two
	 * columns or 125 for one.
	 */
	protected int dx = (getWidth() - row_header) / 2 - 1;
	/**
	 * Row height: the font height plus 2 pixels, so the text clears the grid lines.
	 */
	protected int dy = f.getHeight() + 2;
	/**
	 * Indexed [row][column]. Column 0 holds the row labels and columns 1 and 2 hold the first and
	 * second city.
	 */
	protected String data[][];
	protected City city1 = null;
	protected City city2 = null;

	/**
	 * Sets `rows` to the header length and allocates a fresh table, so every value from earlier is
	 * dropped until `update` refills it.
	 */
	protected void copyheader(String[] header) {
		rows = header.length;
		data = new String[rows][cols];
		for (int i = 0; i < header.length; i++) {
			data[i][0] = header[i];
		}
	}

	/**
	 * Returns `Integer.MIN_VALUE` for digit, '#' and '*' keys so that devices mapping, say, '2' to
	 * UP do not run a subclass arrow action on top of the date step in `keyPressed`.
	 */
	protected int getCustomGameAction(int keyCode) {
		// The following lines add in support for 'extra' keys, such as
		// '#' and '*'.
		if ((keyCode >= '0' && keyCode <= '9') || keyCode == KEY_POUND || keyCode == KEY_STAR) {
			return Integer.MIN_VALUE;
		}

		// All keys not handled manually are sent to the default method.
		return getGameAction(keyCode);
	}

	/**
	 * Hook for screen-specific keys, called after the shared keys are handled. It does nothing
	 * here.
	 */
	protected void processContextKeys(int keyCode) {

	}

	public SalatCanvas() {
		setFullScreenMode(Preferences.isFull_screen());
	}

	/**
	 * Hook that refills `data` and repaints. It does nothing here.
	 */
	protected void update() {

	}

	/**
	 * Called when a key is repeated.
	 * 
	 * <p>
	 * This implementation forwards the keypress to keyPressed().
	 * </p>
	 */
	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	/**
	 * Called when a screen key is pressed.
	 * 
	 * @param keyCode
	 *            the code of the key that was pressed.
	 */
	protected void keyPressed(int keyCode) {
		// Pairs of keys step the date by the same amount in opposite directions: 2/8 by 1 day, 3/1
		// by 7, 6/4 by 30 and 9/7 by 354.
		if (keyCode == KEY_NUM2) {
			DateWrapper.addDays(1);
		} else if (keyCode == KEY_NUM8) {
			DateWrapper.addDays(-1);
		} else if (keyCode == KEY_NUM3) {
			DateWrapper.addDays(7);
		} else if (keyCode == KEY_NUM1) {
			DateWrapper.addDays(-7);
		} else if (keyCode == KEY_NUM6) {
			DateWrapper.addDays(30);
		} else if (keyCode == KEY_NUM4) {
			DateWrapper.addDays(-30);
		} else if (keyCode == KEY_NUM9) {
			DateWrapper.addDays(354);
		} else if (keyCode == KEY_NUM7) {
			DateWrapper.addDays(-354);
		} else if (keyCode == KEY_NUM0) {
			// '0' returns the shown date to the current date.
			DateWrapper.setDate(DateWrapper.getNow());
		} else if (keyCode == KEY_POUND) {
			fullscreen = !fullscreen;
			setFullScreenMode(fullscreen);
		}

		// Runs after the shared keys so that arrow keys can act, and `update` comes last so every
		// change is redrawn.
		processContextKeys(keyCode);

		update();
	}

	/**
	 * Draws the grid lines first, then each non-null cell in a colour chosen for its row.
	 */
	public void paint(Graphics g) {
		int x = row_header + dx;
		int top2 = row_header + dx;
		g.setFont(f);

		// -------------Paint Background-------------------------
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(5, 30, 111);
		// ----------- draw horizontal lines--------------------//
		for (int i = 0; i <= rows; i++) {
			// Draws `rows`+1 horizontal lines, one above and one below each row.
			g.drawLine(0, i * dy, cols * dx, i * dy);
		}
		// Separates the label column from the values over the full table height.
		g.drawLine(row_header, 0, row_header, rows * dy);
		// ----------- draw Vertical lines--------------------//
		for (int i = 2; i <= cols; i++) {
			// Inner column lines stop before the last two rows (Date and Hijri), so those rows
			// read as a single wide cell.
			g.drawLine(x, 0, x, (rows - 2) * dy);
			x += dx;
		}

		// /----------------Paint Contents--------------//
		g.setColor(239, 239, 239);
		for (int i = 0; i < rows; i++) {

			// A 13-row table is the layout with both Asar times: rows 2 and 10 are magenta, rows 3
			// and 8 green, rows 4 to 9 otherwise white, and the rest blue.
			if (rows == 13) {
				if (i == 2 || i == 10) {
					g.setColor(195, 45, 145);
				} else if (i >= 3 && i <= 9) {
					g.setColor(239, 239, 239);
				} else {
					g.setColor(30, 100, 255);
				}
				if (i == 3 || i == 8) {
					g.setColor(30, 211, 0);
				}
			} else if (data[2][0].equals("Before")) {
				if (i >= 2 && i <= 8) {
					g.setColor(239, 239, 239);
				} else {
					g.setColor(30, 100, 255);
				}

				if (i == 3 || i == 5 || i == 7) {
					g.setColor(30, 211, 0);
				}

			} else {
				// In the 12-row prayer layout, rows 2 and 9 are magenta and rows 3 and 7 green.
				if (i == 2 || i == 9) {
					g.setColor(195, 45, 145);
				} else if (i >= 3 && i <= 8) {
					g.setColor(239, 239, 239);
				} else {
					g.setColor(30, 100, 255);
				}
				if (i == 3 || i == 7) {
					g.setColor(30, 211, 0);
				}
			}

			for (int j = 0; j < cols; j++) {
				int x1stcol = 0;

				// The top value for the next column is related to whether or
				// not the current column(j) is zero.
				if (j == 0) {
					x1stcol = 0;
					top2 = row_header;
				} else if (j == 1) {
					x1stcol = row_header;
					top2 = top2 + dx;
				} else {
					x1stcol = row_header + dx;
					top2 = top2 + dx;
				}
				if (data[i][j] != null) {
					if (i < row_header - 2) {
						// Temporarilly save existing clip and define a new
						// clip.
						int tx = g.getClipX();
						int ty = g.getClipY();
						int tw = g.getClipWidth();
						int th = g.getClipHeight();
						// Clips to this cell's row height so that a long string cannot run into
						// the next row. The old clip is restored straight after.
						g.setClip(x1stcol + 1, i * dy, top2 - 1, dy - 1);
						// The baseline sits 2 pixels above the row's lower line.
						g.drawString(data[i][j], x1stcol + 2, ((i + 1) * dy) - 2, Graphics.BOTTOM | Graphics.LEFT);
						// Restore the old clip.
						g.setClip(tx, ty, tw, th);
					} else {
						g.drawString(data[i][j], x1stcol + 2, ((i + 1) * dy) - 2, getWidth());
					}
				}
			}
		}
	}

	/**
	 * Reloads both cities and rebuilds the header, because the Asar preference decides between 12
	 * and 13 rows. It must run before `update` so that `data` has the right shape.
	 */
	public void refresh() {
		city1 = City.getCity(Preferences.getCity_1());
		city2 = City.getCity(Preferences.getCity_2());

		if (Preferences.getAsar() == 2) {
			copyheader(new String[] { "City", "Qibla", "Time", "Fajr", "Sunrise", "Dhuhr", "Shafai", "Hanafi",
					"Maghrib", "Isha", "Fast", "Date", "Hijri" });
		} else {
			copyheader(new String[] { "City", "Qibla", "Time", "Fajr", "Sunrise", "Dhuhr", "Asar", "Maghrib", "Isha",
					"Fast", "Date", "Hijri" });
		}
		update();
	}
}
