/*
 * Preferences form with pop-up choices for time format, Asar method, qibla unit, full screen and
 * the two cities. A single instance is built when the class loads and is reused.
 * `getPreferencesForm` reloads the choices from `Preferences` each time it is shown. Either
 * command writes the choices back and refreshes the calling canvas. Save also persists them and
 * reports any failure.
 */
package GUI;

import Salat.City;
import Salat.Preferences;
import Salat.Salat_2;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class SettingsDisplay implements CommandListener {
	private Form f;
	private ChoiceGroup timePreference;
	private ChoiceGroup asrPreference;
	private ChoiceGroup anglePreference;
	private ChoiceGroup fullScreenPreference;
	private ChoiceGroup city1Preference = new ChoiceGroup("City1", ChoiceGroup.POPUP);
	private ChoiceGroup city2Preference = new ChoiceGroup("City2", ChoiceGroup.POPUP);
	private Command cmdBack = new Command("Back", Command.BACK, 0);
	private Command cmdSave = new Command("Save", Command.OK, 0);
	private Displayable BackScreen;
	private static SettingsDisplay instance;

	static {
		// The form and its choice groups are built once, so later calls only repopulate them.
		instance = new SettingsDisplay();
	}

	public SettingsDisplay() {
		f = new Form("Preferences");
		timePreference = new ChoiceGroup("Time Format", ChoiceGroup.POPUP, new String[] { "AM/PM", "24hr" }, null);
		asrPreference = new ChoiceGroup("Asar Preference", ChoiceGroup.POPUP,
				new String[] { "Shafai", "Hanafi", "Both" }, null);
		anglePreference = new ChoiceGroup("Qibla Angle", ChoiceGroup.POPUP, new String[] { "Minutes", "Degrees" }, null);
		fullScreenPreference = new ChoiceGroup("Full Screen", ChoiceGroup.POPUP, new String[] { "True", "False" }, null);

		f.append(timePreference);
		f.append(asrPreference);
		f.append(anglePreference);
		f.append(fullScreenPreference);
		f.append(city1Preference);
		f.append(city2Preference);

		f.addCommand(cmdBack);
		f.addCommand(cmdSave);
		f.setCommandListener(this);
	}

	/**
	 * Choice indices map to stored values: full screen index 0 means true, qibla index 1 means
	 * degrees, and the time and Asar indices are stored as they are.
	 */
	private void updatePreferences() {
		if (fullScreenPreference.getSelectedIndex() == 0) {
			Preferences.setFull_screen(true);
		} else {
			Preferences.setFull_screen(false);
		}
		// timePreference
		// • AM/PM is 0
		// • 24 hour is 1

		// AsarPreference
		// • Shafii is 0
		// • Hanafi is 1
		// • Both is 2
		if (anglePreference.getSelectedIndex() == 0) {
			Preferences.setQibla_in_degrees(false);
		} else {
			Preferences.setQibla_in_degrees(true);
		}

		Preferences.setTimeformat((byte) timePreference.getSelectedIndex());
		Preferences.setAsar((byte) asrPreference.getSelectedIndex());
		// Stores the selected text itself, so the city names must match those from
		// `City.getAllCities`.
		Preferences.setCity_1(city1Preference.getString(city1Preference.getSelectedIndex()));
		Preferences.setCity_2(city2Preference.getString(city2Preference.getSelectedIndex()));
	}

	public void commandAction(Command c, Displayable d) {
		// Back also applies the choices for this session. Only Save persists them. `BackScreen`
		// must be a `SalatCanvas` for the refresh.
		updatePreferences();
		((SalatCanvas) BackScreen).refresh();
		if (c == cmdSave) {
			String status = Preferences.save();
			// Any non-empty status from `save` is shown as a failure message, with the canvas as
			// the screen to return to.
			if (status.equals(""))
				Salat_2.setDisplay(BackScreen);
			else
				Salat_2.setDisplay(InfoScreen.displayInfo("Preferences",
						new String[][] { { null, "Failed to save\n" + status } }, BackScreen));
		} else if (c == cmdBack) {
			Salat_2.setDisplay(BackScreen);
		}
	}

	/**
	 * Must be called before the form is shown, so that both the back screen and the displayed
	 * choices are current.
	 */
	public static Form getPreferencesForm(Displayable backscreen) {
		instance.BackScreen = backscreen;
		displayPreferences(Preferences.getCity_1(), Preferences.getCity_2());
		return instance.f;
	}

	private static void displayPreferences(String city1, String city2) {

		int indx1 = 0;
		int indx2 = 0;
		Vector city_names = City.getAllCities();

		instance.city1Preference.deleteAll();
		instance.city2Preference.deleteAll();
		// Index 0 of the second list is "---", so every city name there sits one place after its
		// index in `city_names`.
		instance.city2Preference.append("---", null);
		String nme = null;
		for (int i = 0; i < city_names.size(); i++) {
			nme = (String) city_names.elementAt(i);
			instance.city1Preference.append(nme, null);
			instance.city2Preference.append(nme, null);
			if (nme.equals(city1)) {
				indx1 = i;
			}

			// For example, with cities [A, B, C] and `city2` "B", `i` is 1 and the selection is 2,
			// which is "B" after "---". A name that is not found leaves "---" selected.
			if (nme.equals(city2)) {
				if ((i + 1) < instance.city2Preference.size())
					indx2 = i + 1;
			}
		}
		// An unmatched first city falls back to the first entry.
		instance.city1Preference.setSelectedIndex(indx1, true);
		instance.city2Preference.setSelectedIndex(indx2, true);

		if (Preferences.isFull_screen()) {
			instance.fullScreenPreference.setSelectedIndex(0, true);
		} else {
			instance.fullScreenPreference.setSelectedIndex(1, true);
		}

		if (Preferences.isQibla_in_degrees()) {
			instance.anglePreference.setSelectedIndex(1, true);
		} else {
			instance.anglePreference.setSelectedIndex(0, true);
		}

		// Works because the Asar and time-format choice orders match the stored byte values.
		instance.asrPreference.setSelectedIndex(Preferences.getAsar(), true);
		instance.timePreference.setSelectedIndex(Preferences.getTimeformat(), true);
	}
}
