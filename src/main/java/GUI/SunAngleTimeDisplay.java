/*
 * Sun-angle screen that shows, for one or two cities, the times before and after sunrise and
 * maghrib and the time of dhuhr, for a sun angle the user sets with the arrow keys. It shares the
 * grid and date keys of its base class. The third label "Before" selects its colour scheme in
 * `paint`. A single static instance is reached through a city chooser built by `getSunAngleForm`.
 */
package GUI;

import Salat.City;
import Salat.DateWrapper;
import Salat.FloatWrapper;
import Salat.Info;
import Salat.Library;
import Salat.Preferences;
import Salat.Salat_2;
import Salat.global;

import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import net.solsalio.microfloat.MicroDouble;

import vgent.ummulqura.ummulqura;

public class SunAngleTimeDisplay extends SalatCanvas implements CommandListener {
	/**
	 * Eleven rows. The values from `global.sun_angle` fill rows 2 to 8, and Date and Hijri take
	 * the last two rows.
	 */
	public static final String[] ROW_NAMES = new String[] { "City", "Angle", "Before", "Sunrise", "After", "Dhuhr",
			"Before", "Maghrib", "After", "Date", "Hijri" };
	private Command cmdBack = new Command("Back", Command.BACK, 0);
	private Command cmdHelp = new Command("Help", Command.HELP, 0);
	protected double sun_angle = 0;
	private String[] angle_times;
	/**
	 * Declared after `ROW_NAMES`, so the constructor sees the row names already set.
	 */
	private static SunAngleTimeDisplay instance = new SunAngleTimeDisplay();
	private Displayable BackScreen;

	/**
	 * Up and down move the angle by 0.5 and right and left by 1, e.g. up twice from 0 gives 1.0.
	 * Digit keys still change the date in `keyPressed`.
	 */
	protected void processContextKeys(int keyCode) {
		int gameAction = getCustomGameAction(keyCode);
		if (gameAction == Canvas.UP) {
			sun_angle += 0.5;
		} else if (gameAction == Canvas.DOWN) {
			sun_angle -= 0.5;
		} else if (gameAction == Canvas.RIGHT) {
			sun_angle += 1;
		} else if (gameAction == Canvas.LEFT) {
			sun_angle -= 1;
		}
	}

	public SunAngleTimeDisplay() {
		rows = ROW_NAMES.length;
		data = new String[rows][cols];
		this.copyheader(ROW_NAMES);

		this.addCommand(cmdBack);
		this.addCommand(cmdHelp);
		this.setCommandListener(this);
	}

	public static SunAngleTimeDisplay getInstance() {
		return instance;
	}

	/**
	 * Copies both cities from the calling canvas, which must be a `SalatCanvas`, and returns a
	 * city chooser that leads to this screen.
	 */
	public static Form getSunAngleForm(Displayable n) {
		instance.BackScreen = n;
		SalatCanvas calle = (SalatCanvas) n;
		instance.city1 = calle.city1;
		instance.city2 = calle.city2;

		return ChooseCities.getChooseCityForm(n, instance, true);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == cmdBack) {
			Salat_2.setDisplay(BackScreen);
		} else if (c == cmdHelp) {
			Salat_2.setDisplay(InfoScreen.displayInfo("Help...", Info.getSunAngleScreenHelp(), instance));
		}

	}

	/**
	 * Recomputes the times at the current angle for each city present. The date and Hijri date go
	 * only into column 1.
	 */
	protected void update() {
		int index = 1;
		Date DateTime = DateWrapper.getDate();
		ummulqura.setDate(DateTime);

		City c1 = city1;
		if (city2 == null) {
			dx = getWidth() - row_header - 1;

			angle_times = global.sun_angle(DateTime, c1, sun_angle, Preferences.getTimeformat());
			data[0][index] = c1.getName();
			// The angle is shown with one decimal place.
			data[1][index] = MicroDouble.toString(FloatWrapper.doubleToMicroFloat(sun_angle), 1);

			for (int i = 0; i < angle_times.length; i++) {
				// The returned times are placed from row 2 onward, one per row.
				data[i + 2][index] = angle_times[i];
			}
		} else {
			dx = (getWidth() - row_header) / 2 - 1;

			angle_times = global.sun_angle(DateTime, c1, sun_angle, Preferences.getTimeformat());
			data[0][index] = c1.getName();
			data[1][index] = MicroDouble.toString(FloatWrapper.doubleToMicroFloat(sun_angle), 1);

			for (int i = 0; i < angle_times.length; i++) {
				data[i + 2][index] = angle_times[i];
			}

			c1 = city2;
			index = 2;
			angle_times = global.sun_angle(DateTime, c1, sun_angle, Preferences.getTimeformat());
			data[0][index] = c1.getName();
			data[1][index] = MicroDouble.toString(FloatWrapper.doubleToMicroFloat(sun_angle), 1);

			for (int i = 0; i < angle_times.length; i++) {
				data[i + 2][index] = angle_times[i];
			}
		}
		// Date

		index = 1;
		data[rows - 2][index] = Library.formatDate(DateTime);

		// Hijri
		data[rows - 1][index] = ummulqura.toShortDateString();

		repaint();
	}
}
