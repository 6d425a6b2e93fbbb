/*
 * Builds and handles one shared form where the user picks two cities and, if asked, a sun angle,
 * then moves on to a result screen. getChooseCityForm must run first. It records the back and next
 * screens, refills both popups from City.getAllCities with the saved preferences preselected, and
 * adds or removes the angle field. On Display, commandAction writes the choices into Preferences,
 * hands them to the kind of next screen that was registered, and shows it.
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
import javax.microedition.lcdui.TextField;

public class ChooseCities implements CommandListener
{
    private ChoiceGroup city1 = new ChoiceGroup("City 1",ChoiceGroup.POPUP);
    private ChoiceGroup city2 = new ChoiceGroup("City 2",ChoiceGroup.POPUP);
    private TextField angleField = new TextField("Sun angle","2.4",10,TextField.DECIMAL);
    private Form f = new Form("Select Cities");
    private Command cmdBack = new Command("Back",Command.BACK,0);
    private Command cmdDisplay = new Command("Display",Command.OK,0);
    private Displayable BackScreen,NextScreen;
    
    /**
     * Created eagerly and shared by every caller, so the last getChooseCityForm call decides where
     * Back and Display lead.
     */
    private static ChooseCities instance = new ChooseCities();
    
    public static ChooseCities getInstance()
    {
        return instance;
    }
    
    public void commandAction(Command c, Displayable d)
    {
        if(c==cmdDisplay)
        {
            // Only these two screen types receive the chosen cities; any other NextScreen is just
            // shown, and nothing is saved.
            if(NextScreen instanceof SalatTimeDisplay)
            {   
                SalatTimeDisplay salatTimeForm = (SalatTimeDisplay)NextScreen;
                Preferences.setCity_1(city1.getString(city1.getSelectedIndex()));
                Preferences.setCity_2(city2.getString(city2.getSelectedIndex()));
                
                salatTimeForm.refresh();
            }
            else
            if(NextScreen instanceof SunAngleTimeDisplay)
            {           
                SunAngleTimeDisplay sunTime = (SunAngleTimeDisplay)NextScreen;
                // Preferences are written before the angle is parsed, so an unparsable angle still
                // changes the saved cities even though the screen does not move on. Picking the
                // "---" entry in City 2 stores that text as the second city.
                Preferences.setCity_1(city1.getString(city1.getSelectedIndex()));
                Preferences.setCity_2(city2.getString(city2.getSelectedIndex()));
                sunTime.city1 = City.getCity(Preferences.getCity_1());
                sunTime.city2 = City.getCity(Preferences.getCity_2());
                // The field only accepts decimal input, but an empty field still throws
                // NumberFormatException here; the user is told and stays on this form.
                try
                {
                    sunTime.sun_angle = Double.parseDouble(angleField.getString());
                }
                catch(NumberFormatException ex)
                {
                    Salat_2.setDisplay(InfoScreen.displayInfo("Sun angle",
                        new String[][] { {null, "Please enter a sun angle!"} }, f ));
                    return;
                }
                sunTime.update();
            }
            Salat_2.setDisplay(NextScreen);
        }
        else
        if(c==cmdBack)
        {
            Salat_2.setDisplay(BackScreen);
        }
    }
    
    public static Form getChooseCityForm(Displayable BackScreen,Displayable NextScreen,boolean applendAngle)
    {
        int index; 
        int index1 = 0; int index2 = 0;
        instance.BackScreen = BackScreen;
        instance.NextScreen = NextScreen;
        Vector cities = City.getAllCities();
        instance.city1.deleteAll();
        instance.city2.deleteAll();
        // The "---" entry exists only in City 2, so every real city there sits one position later
        // than in City 1.
        instance.city2.append("---", null);
        String city1Name = Preferences.getCity_1(); 
        String city2Name = Preferences.getCity_2();
        
        for(index =0; index < cities.size();index++)
        {
            String temp = (String)cities.elementAt(index);
            instance.city1.append(temp,null);
            instance.city2.append(temp,null);
            // With no match both indexes stay 0, so City 1 shows the first city and City 2 shows
            // "---". If a name occurs twice, the later position wins.
            if(temp.equals(city1Name))
                index1 = index;
            if(temp.equals(city2Name))
            {
                // Shifted by one for the "---" entry. For example, with cities A, B, C and B saved
                // as the second city, B is found at index 1 and is selected at position 2 in City
                // 2.
                if(index+1 < instance.city2.size())
                    index2 = index+1;
            }
        }
        // Set up defaults
        instance.city1.setSelectedIndex(index1, true);
        instance.city2.setSelectedIndex(index2, true);
        
        // The city popups are appended only on the first call and are reused in place afterwards.
        // The angle field, when present, is therefore item 2, and a size of 3 means it is already
        // there.
        if(instance.f.size()==0)
        {
            instance.f.append(instance.city1);
            instance.f.append(instance.city2);
        }
        if(!applendAngle)
        {
            // Remove the angle field if it was previously added
            if(instance.f.size()==3) instance.f.delete(2);
        }
        else
        {   // Ensure the angle field has not been previously added!
            if(instance.f.size()!=3)
                instance.f.append(instance.angleField);
        }
        // In LCDUI, adding a command that is already on the form has no effect, so repeated calls
        // do not duplicate the menu.
        instance.f.addCommand(instance.cmdDisplay);
        instance.f.addCommand(instance.cmdBack);
        instance.f.setCommandListener(instance);
        return instance.f;
    }
}
