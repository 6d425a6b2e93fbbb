/*
 * Main prayer-time screen. It fills the shared grid with the city, qibla, current time, prayer
 * times, date and Hijri date for one or two cities. `update` computes the times for the date held
 * by `DateWrapper` and reshapes the computed array to suit the Asar preference. Keys move the
 * date, and commands hand over to other screens, passing this screen as the one to come back to.
 */
package GUI;

import Salat.City;
import Salat.DateWrapper;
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

import vgent.ummulqura.ummulqura;

public class SalatTimeDisplay extends SalatCanvas implements CommandListener {
	private SalatTimeDisplay instance;
	/**
	 * Chosen once when the class loads. Later preference changes reach the layout only through
	 * `refresh`.
	 */
	private static String[] ROW_NAMES;
	private String[] salat;
	private Command cmdExit = new Command("Exit", Command.EXIT, 0);
	private Command cmdAbout = new Command("About", Command.SCREEN, 0);
	private Command cmdHelp = new Command("Help", Command.HELP, 0);
	private Command cmdCities = new Command("Maintain Cities", Command.SCREEN, 0);
	private Command cmdChangeCity = new Command("Change City", Command.SCREEN, 0);
	private Command cmdExploreAngle = new Command("Sun Angle Timing", Command.SCREEN, 0);
	private Command cmdPreferences = new Command("Preferences", Command.SCREEN, 0);
	static {
		if (Preferences.getAsar() == 2)
			ROW_NAMES = new String[] { "City", "Qibla", "Time", "Fajr", "Sunrise", "Dhuhr", "Shafai", "Hanafi",
					"Maghrib", "Isha", "Fast", "Date", "Hijri" };
		else
			ROW_NAMES = new String[] { "City", "Qibla", "Time", "Fajr", "Sunrise", "Dhuhr", "Asar", "Maghrib", "Isha",
					"Fast", "Date", "Hijri" };
	}

	/**
	 * Arrow keys step the date: up and down by one day, right and left by one week.
	 */
	protected void processContextKeys(int keyCode) {
		int gameAction = getCustomGameAction(keyCode);
		if (gameAction == Canvas.UP) {
			DateWrapper.addDays(1);
		} else if (gameAction == Canvas.DOWN) {
			DateWrapper.addDays(-1);
		} else if (gameAction == Canvas.RIGHT) {
			DateWrapper.addDays(7);
		} else if (gameAction == Canvas.LEFT) {
			DateWrapper.addDays(-7);
		}
	}

	/**
	 * Builds the header before `update`, which needs `data` allocated and `city1` set.
	 */
	public SalatTimeDisplay() {
		instance = this;
		copyheader(ROW_NAMES);

		city1 = City.getCity(Preferences.getCity_1());
		city2 = City.getCity(Preferences.getCity_2());

		this.addCommand(cmdExit);
		this.addCommand(cmdAbout);
		this.addCommand(cmdHelp);
		this.addCommand(cmdCities);
		this.addCommand(cmdChangeCity);
		this.addCommand(cmdExploreAngle);
		this.addCommand(cmdPreferences);
		this.setCommandListener(this);

		update();
	}

	/**
	 * Each command switches the display to another screen and passes this screen as the way back,
	 * except Exit.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == cmdExit) {
			Salat_2.getInstantce().exitApp();
		} else if (c == cmdExploreAngle) {
			Salat_2.setDisplay(SunAngleTimeDisplay.getSunAngleForm(instance));

		} else if (c == cmdChangeCity) {
			Salat_2.setDisplay(ChooseCities.getChooseCityForm(instance, instance, false));
		} else if (c == cmdAbout) {
			Salat_2.setDisplay(InfoScreen.displayInfo("About...", Info.getAbout(), instance));
		} else if (c == cmdHelp) {
			Salat_2.setDisplay(InfoScreen.displayInfo("Help...", Info.getSalatScreenHelp(), instance));
		} else if (c == cmdPreferences) {
			Salat_2.setDisplay(SettingsDisplay.getPreferencesForm(instance));
		} else if (c == cmdCities) {
			Salat_2.setDisplay(ManageCities.getMaintainCityForm(instance));
		}
	}

	/**
	 * Column 1 always shows the first city. A second column is filled only when `city2` is set,
	 * and the column width is recomputed to match.
	 */
	protected void update() {
		int index = 1;
		Date date = DateWrapper.getDate();

		// Field 0 of the next day's date is read from `ummulqura` as `mth` and passed to the time
		// calculation.
		int mth = ummulqura.getField(DateWrapper.addDays(date, 1), (byte) 0);
		// Sets the date for the Hijri string written at the end.
		ummulqura.setDate(date);

		City c1 = city1;

		if (city2 == null) {
			dx = getWidth() - row_header - 1;
			salat = global.calc_salat_times(date, c1, mth, Preferences.getTimeformat());

			data[0][index] = c1.getName();
			double q = Library.calc_qibla(c1);
			if (Preferences.isQibla_in_degrees()) {
				// Degrees are floored and printed as a `Double`, e.g. 292.7 gives "292.0°". The
				// other branch gives floor(292.7/360*60) = 48, shown as "48.0\"".
				data[1][index] = new Double(Math.floor(q)).toString() + "\u00B0";
			} else {
				data[1][index] = new Double(Math.floor(q / 360 * 60)).toString() + "\"";
			}
			if (Preferences.getTimeformat() == 0) {
				// Both time formats convert the current time of day from `DateWrapper`.
				data[2][index] = Library.floatToTime12(DateWrapper.tofloatTime());
			} else {
				data[2][index] = Library.floatToTime24(DateWrapper.tofloatTime());
			}

			for (int i = 0; i < salat.length; i++) {

				// With "Both", the array maps one-to-one onto rows 3 onward.
				if (Preferences.getAsar() == 2) {
					data[i + 3][index] = salat[i];
				} else {

					// For Shafai, entries 0 to 3 go straight to rows 3 to 6, then entry 4 is
					// skipped by reading `salat[i+1]`. The last index is skipped so that the read
					// stays inside the array. For an 8-entry array, rows 7 to 9 get entries 5 to
					// 7.
					if (Preferences.getAsar() == 0) {
						if (i <= 3) {
							data[i + 3][index] = salat[i];
						} else {
							if (i != (salat.length - 1)) {
								data[i + 3][index] = salat[i + 1];
							}
						}
					} else {
						// For Hanafi, entry 3 is the one skipped: rows 3 to 5 get entries 0 to 2
						// and row 6 gets entry 4.
						if (i < 3) {
							data[i + 3][index] = salat[i];
						} else {
							if (i != (salat.length - 1)) {
								data[i + 3][index] = salat[i + 1];
							}
						}
					}
				}

			}
		} else {
			// Two columns split the width after the label column.
			dx = (getWidth() - row_header) / 2 - 1;
			salat = global.calc_salat_times(date, c1, mth, Preferences.getTimeformat());
			data[0][index] = c1.getName();

			double q = Library.calc_qibla(c1);
			if (Preferences.isQibla_in_degrees()) {
				data[1][index] = new Double(Math.floor(q)).toString() + "\u00B0";
			} else {
				data[1][index] = new Double(Math.floor(q / 360 * 60)).toString() + "\"";
			}

			if (Preferences.getTimeformat() == 0) {
				data[2][index] = Library.floatToTime12(DateWrapper.tofloatTime());
			} else {
				data[2][index] = Library.floatToTime24(DateWrapper.tofloatTime());
			}

			for (int i = 0; i < salat.length; i++) {

				if (Preferences.getAsar() == 2) {
					data[i + 3][index] = salat[i];
				} else {

					if (Preferences.getAsar() == 0) {
						if (i <= 3) {
							data[i + 3][index] = salat[i];
						} else {
							if (i != (salat.length - 1)) {
								data[i + 3][index] = salat[i + 1];
							}
						}
					} else {
						if (i < 3) {
							data[i + 3][index] = salat[i];
						} else {
							if (i != (salat.length - 1)) {
								data[i + 3][index] = salat[i + 1];
							}
						}
					}
				}

			}

			c1 = city2;
			index = 2;

			salat = global.calc_salat_times(date, c1, mth,Preferences.getTimeformat());

			data[0][index] = c1.getName();
			double q2 = Library.calc_qibla(c1);
			if (Preferences.isQibla_in_degrees()) {
				data[1][index] = new Double(Math.floor(q2)).toString() + "\u00B0";
			} else {
				data[1][index] = new Double(Math.floor(q2 / 360 * 60)).toString() + "\"";
			}

			// The second city's time is its local time, worked out from the first city's GMT
			// offset for this date.
			data[2][index] = city2.getLocalTime(date, city1.getGMTOffset(date), Preferences
					.getTimeformat());

			for (int i = 0; i < salat.length; i++) {

				if (Preferences.getAsar() == 2) {
					data[i + 3][index] = salat[i];
				} else {

					if (Preferences.getAsar() == 0) {
						if (i <= 3) {
							data[i + 3][index] = salat[i];
						} else {
							if (i != (salat.length - 1)) {
								data[i + 3][index] = salat[i + 1];
							}
						}
					} else {
						if (i < 3) {
							data[i + 3][index] = salat[i];
						} else {
							if (i != (salat.length - 1)) {
								data[i + 3][index] = salat[i + 1];
							}
						}
					}
				}

			}
		}
		// Date
		index = 1;
		// Date and Hijri are written only to column 1 and fill the last two rows, which have no
		// inner column line.
		data[rows - 2][index] = Library.formatDate(date);

		// Hijri
		data[rows - 1][index] = ummulqura.toShortDateString();

		repaint();
	}
}
