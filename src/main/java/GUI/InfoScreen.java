/*
 * Supplies two reusable screens from one shared instance: a read-only message form with Back, and
 * a Yes/No confirmation that deletes a city. Both record the return screen in the shared
 * backScreen, so whichever was built last decides where Back, No and a finished delete lead.
 */
package GUI;

import Salat.City;
import Salat.Salat_2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class InfoScreen implements CommandListener
{
    private Command back = new Command("Back",Command.BACK,1);
    private Command cmdYes = new Command("Yes",Command.OK,1);
    private Command cmdNo = new Command("No",Command.CANCEL,1);
    private Displayable backScreen;
    private static InfoScreen instance = new InfoScreen();
    private String city;
    
    Form f = new Form("Info Screen");
    Form f1 = new Form("Info Screen");
    
    /**
     * Each row of data is a {label, text} pair shown as one item, and a null label shows the text
     * alone. The old contents are cleared first because the same form is reused.
     */
    public static Form displayInfo(String title, String[][] data,Displayable backScreen)
    {
        instance.backScreen = backScreen;
        instance.f.setTitle(title);
        instance.f.deleteAll();
        for(int index =0; index < data.length;index++)
            instance.f.append(new StringItem(data[index][0],data[index][1]));
        instance.f.addCommand(instance.back);
        instance.f.setCommandListener(instance);
        
        return instance.f;
    }
    
    public static Form deleteCityYesNo(String title, String message, String cityName, Displayable backScreen)
    {
        instance.backScreen = backScreen;
        instance.city = cityName;
        instance.f1.setTitle(title);
        instance.f1.deleteAll();
        instance.f1.append(new StringItem(null,message));
        instance.f1.addCommand(instance.cmdYes);
        instance.f1.addCommand(instance.cmdNo);
        instance.f1.setCommandListener(instance);
        
        return instance.f1;
    }

    public void commandAction(Command c,Displayable d)
    {
        if(c==back)
        {
            Salat_2.setDisplay(backScreen);
        }
        else
        if(c==cmdYes)
        {
            // City.deleteCity returns an empty string on success and an error message otherwise.
            // On failure the info screen returns to the same backScreen. The city list is
            // refreshed in both cases.
            String status = City.deleteCity(city);
            if(!status.equals(""))
                Salat_2.setDisplay(InfoScreen.displayInfo("Delete City",
                    new String[][] { {null,"Unable to delete "+city+"\n"+status } }, backScreen ));
            
            ManageCities.refresh();
            if(status.equals(""))
                Salat_2.setDisplay(backScreen);
        }
        else
        if(c==cmdNo)
        {
            Salat_2.setDisplay(backScreen);
        }
            
    }
    
    
}
