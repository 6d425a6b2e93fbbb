/*
 * Runs the city maintenance screens. f lists the saved cities and offers add, copy/edit, delete
 * and import from GPS or landmarks. A two-step editor follows: f1 takes the name, coordinates,
 * calculation method and DST, and f2 takes the time zone and the Fajr and Isha offsets. Continue
 * validates f1, copies it into myCity and fills the time-zone choices from the longitude. Save
 * copies f2 into myCity, saves it and adds it to the list. The constructor sets the static
 * instance, which refresh and updateLocatoinInfo use, the latter on behalf of GPSForm and
 * Landmarks.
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

import org.pridazo.compass.TimeZone;

public class ManageCities implements CommandListener
{
    private Command cmdBack = new Command("Back",Command.BACK,0);
    private Command cmdCancel = new Command("Cancel",Command.CANCEL,0);
    private Command cmdBack2 = new Command("Back",Command.BACK,0);
    private Command cmdContinue = new Command("Continue",Command.OK,0);
    private Command cmdSave = new Command("Save",Command.OK,0);
    private Command cmdAdd = new Command("Add",Command.OK,0);
    private Command cmdAddFromLandmark = new Command("Add from Landmarks",Command.OK,0);
    private Command cmdAddFromGPS = new Command("Add from GPS",Command.OK,0);
    private Command cmdDelete = new Command("Delete",Command.OK,0);
    private Command cmdCopy = new Command("Copy/Edit",Command.OK,0);

    private TextField txtCity = new TextField("City Name",null,30, TextField.INITIAL_CAPS_WORD);
    private TextField txtLongi = new TextField("Longitude","0.0",20,TextField.DECIMAL);
    private TextField txtLati = new TextField("Latitude","0.0",20,TextField.DECIMAL);
    private TextField txtFajr = new TextField("Fajr","0",5,TextField.DECIMAL);
    private TextField txtIsha = new TextField("Isha","0",5,TextField.DECIMAL);
    
    private ChoiceGroup cityList = new ChoiceGroup("Cities",ChoiceGroup.EXCLUSIVE);
    private ChoiceGroup salat_method = new ChoiceGroup("Method",ChoiceGroup.POPUP,City.METHOD_NAMES,null);
    private ChoiceGroup timeZones = new ChoiceGroup("TimeZone",ChoiceGroup.POPUP);
    private ChoiceGroup enableDST = new ChoiceGroup("Enable DST",ChoiceGroup.POPUP,new String[] {"True","False"},null);
    private ChoiceGroup fajrOptions = new ChoiceGroup("Fajr Options",ChoiceGroup.POPUP,new String[] {"Minutes","Degrees"},null);
    private ChoiceGroup ishaOptions = new ChoiceGroup("Isha Options",ChoiceGroup.POPUP,new String[] {"Minutes","Degrees"},null);
    
    private Form f = new Form("Maintain Cities");
    private Form f1 = new Form("Add City");
    private Form f2 = new Form("Add City");
    private Displayable BackScreen;
    private Vector timezones;
    /**
     * Replaced by each constructor call, so the static helpers act on the most recently built
     * screens. One must be built before refresh or updateLocatoinInfo is called.
     */
    public static ManageCities instance;
    /**
     * The city being edited. Copy/Edit replaces it with the stored City, and Continue and Save
     * write the form values into it one field at a time.
     */
    City myCity = new City();

    /**
     * Fills only the City Name, Longitude and Latitude fields of f1; callers pass longitude before
     * latitude.
     */
    public static void updateLocatoinInfo(String city,double longi,double lati)
    {        
        instance.txtCity.setString(city);
        Double longiD = new Double(longi);
        instance.txtLongi.setString(longiD.toString());
        Double latiD = new Double(lati);
        instance.txtLati.setString(latiD.toString());
    }
    
    public ManageCities(Displayable BackScreen)
    {
        instance = this;
        
        this.BackScreen = BackScreen;
        // Runs before the forms are assembled; it only touches cityList, which is appended to f
        // just below.
        refresh();

        // Add City Form
        f1.append(txtCity);
        f1.append(txtLongi);
        f1.append(txtLati);
        f1.append(salat_method);
        f1.append(enableDST);
        f1.addCommand(cmdCancel);
        f1.addCommand(cmdContinue);
        f1.setCommandListener(this);
        
        // Maintain Cities Form
        f.append(cityList);
        f.addCommand(cmdBack);
        f.addCommand(cmdAdd);
        f.addCommand(cmdAddFromLandmark);
        f.addCommand(cmdAddFromGPS);
        f.addCommand(cmdDelete);
        f.addCommand(cmdCopy);
        f.setCommandListener(this);
        
        // Time zone and Fajr/Isha Form
        f2.append(timeZones);
        f2.append(txtFajr);
        f2.append(fajrOptions);
        f2.append(txtIsha);
        f2.append(ishaOptions);
        f2.addCommand(cmdSave);        
        f2.addCommand(cmdBack2);
        f2.addCommand(cmdCancel);
        f2.setCommandListener(this);
    }
    
    public static void refresh()
    {
        Vector cities = City.getAllCities();
        instance.cityList.deleteAll();
        for(int index =0; index< cities.size(); index++)
        {
            String temp = (String)cities.elementAt(index);
            instance.cityList.append(temp,null);
        }
    }
    
    /**
     * Builds a new ManageCities on each call, so the list and the editor state are not kept
     * between visits.
     */
    public static Form getMaintainCityForm(Displayable BackScreen)
    {
        ManageCities maintainCities = new ManageCities(BackScreen);
        return maintainCities.f;
    }
    public void commandAction(Command c,Displayable d)
    {
        if(c==cmdBack)
        {
            Salat_2.setDisplay(BackScreen);
        }
        else
        if(c==cmdCopy)
        {
            f1.setTitle("Edit/Copy City");
            f2.setTitle("Edit/Copy City");
            // Fills f1 from the city selected in the list, and that same City object becomes
            // myCity.
            populateCityInfo();
            Salat_2.setDisplay(f1);
        }
        else
        if(c==cmdContinue)
        {
            if(!validateInput()) return;
            if(!extractUserInput()) return;
            
            // The cast applies to the longitude alone, so it is truncated before the
            // multiplication: 39.8 becomes 39, and -156 is passed to getZones.
            timezones = TimeZone.getZones((int)myCity.getLongitude()*-4);
            timeZones.deleteAll();

            // Defaults to the first zone when the city has no time zone yet or no offered name
            // matches. With duplicate names the last match wins.
            int selected=0;
            for(int i=0; i<timezones.size() ; i++)
            {
                TimeZone temp = (TimeZone)timezones.elementAt(i);
                timeZones.append(temp.getName(),null);
                
                if(myCity.getTimezone()!=null)
                    if(temp.getName().equals(myCity.getTimezone().getName()))
                        selected = i;
            }
            timeZones.setSelectedIndex(selected, true);
            
            // Display Fajr ISHA
            Double val = new Double(myCity.getFajrOffset());
            txtFajr.setString(val.toString());

            // Index 1 is Degrees and 0 is Minutes, following the order of the choice labels.
            if(myCity.isFajrInDegrees())
                fajrOptions.setSelectedIndex(1, true);
            else
                fajrOptions.setSelectedIndex(0, true);

            val = new Double(myCity.getIshaOffset((byte)0));
            txtIsha.setString(val.toString());

            if(myCity.isIshaInDegrees())
                ishaOptions.setSelectedIndex(1, true);
            else
                ishaOptions.setSelectedIndex(0, true);

            Salat_2.setDisplay(f2);
        }
        else
        if(c==cmdCancel)
        {
            Salat_2.setDisplay(f);
        }
        else
        if(c==cmdAddFromGPS)
        {
            f1.setTitle("Add City");
            f2.setTitle("Add City");
            // The GPS and landmark screens go back to f on Back and on to f1, whose fields they
            // have already filled through updateLocatoinInfo.
            Salat_2.setDisplay(GPSForm.getGPSForm(f,f1));
        }
        else
        if(c==cmdAddFromLandmark)
        {
            f1.setTitle("Add City");
            f2.setTitle("Add City");
            Salat_2.setDisplay(Landmarks.getLandmarksForm(f,f1));
        }
        else
        if(c==cmdAdd)
        {
            f1.setTitle("Add City");
            f2.setTitle("Add City");
            Salat_2.setDisplay(f1);
        }
        else
        if(c==cmdBack2)
        {
            // Back from f2 shows f1 with its values kept; Continue then rebuilds the zone list
            // from them.
            Salat_2.setDisplay(f1);
        }
        else
        if(c==cmdSave)
        {
            // A parse error is shown and nothing is saved.
            if(!extractUserInput1()) return;
            // save returns an empty string on success and an error message otherwise. A failed
            // save shows the message and returns to f2.
            String status = myCity.save();
            if(status.equals("")==true)
            {
                Salat_2.setDisplay(f);
                City.addCitytoList(myCity.getName());
                ManageCities.refresh();
            }
            else
            {
                Salat_2.setDisplay(InfoScreen.displayInfo("Add City",
                    new String[][] { {null, "Failed to save\n"+status } }, f2 ));
            }
        }
        else
        if(c==cmdDelete)
        {
            String cityName = cityList.getString(cityList.getSelectedIndex());
            // The two preference cities cannot be deleted. Any other city goes to a confirmation
            // whose Yes, handled in InfoScreen, deletes it and refreshes this list.
            if(!Preferences.getCity_1().equals(cityName) && !Preferences.getCity_2().equals(cityName))
                Salat_2.setDisplay(InfoScreen.deleteCityYesNo("Delete City confirmation",
                                                          "Are you sure you want to delete: \n"+cityName+"?", cityName, f));
            else
                Salat_2.setDisplay(InfoScreen.displayInfo("Delete City",
                                                            new String[][] { {null,"You cannot delete the city "+cityName+"\n"+
                                                            "as this is a default City.\n"},
                                                                             {null,"In order for you to delete it.\n"+
                                                                                   " You must goto Preferences and choose a different city.\n"} }, f ));                                                              
        }
    }
    
    private void populateCityInfo()
    {
        City temp = City.getCity(cityList.getString(cityList.getSelectedIndex()));
        myCity = temp;
        // Any exception stops the filling silently, so the fields after the failing step keep
        // their previous values.
        try
        {
            txtCity.setString(myCity.getName());
            Double val = new Double(myCity.getLongitude());
            txtLongi.setString(val.toString());
            
            val = new Double(myCity.getLatitude());
            txtLati.setString(val.toString());
            
            if(myCity.isEnableDST())
                enableDST.setSelectedIndex(0, true);
            else
                enableDST.setSelectedIndex(1, true);
            
            // The method popup lists City.METHOD_NAMES, so a stored method code is used directly
            // as its position; extractUserInput relies on the same mapping.
            salat_method.setSelectedIndex((myCity.getCalculation_method()),true);
        }
        catch(Exception ex)
        {            
        }
    }
    
    /**
     * Copies the f1 fields into myCity. If a number fails to parse, an error is shown and false is
     * returned.
     */
    private boolean extractUserInput()
    {
        try
        {
            // The name is set before the coordinates are parsed, so a parse failure still leaves
            // the new name in myCity. Any exception, not only a parse error, shows the longitude
            // and latitude message.
            myCity.setName(txtCity.getString());
            myCity.setLongitude(Double.parseDouble(txtLongi.getString()));
            myCity.setLatitude(Double.parseDouble(txtLati.getString()));
            if(enableDST.getSelectedIndex()==0)
                myCity.setEnableDST(true);
            else
                myCity.setEnableDST(false);
            
            myCity.setCalculationMethod((byte)salat_method.getSelectedIndex());    
        }
        catch(Exception ex)
        {
            Salat_2.setDisplay(InfoScreen.displayInfo("Add City",
                    new String[][] { {null, "Longitude and latitude must be numbers!"} }, f1 ));
            return false;
        }
        return true;
    }
    
    private boolean extractUserInput1()
    {
        try
        {
            // Continue, the only path to f2, filled timezones and the timeZones popup in the same
            // order, so the selected position indexes the Vector directly.
            myCity.setTimezone((TimeZone)timezones.elementAt(timeZones.getSelectedIndex()));
            
            double fajr_offset = Double.parseDouble(txtFajr.getString());
            double isha_offset = Double.parseDouble(txtIsha.getString());
            
            // The byte passed to setFajr and setIsha is 1 for Minutes and 0 for Degrees, the
            // reverse of the popup positions; choosing Degrees (index 1) passes 0.
            int optionIndex = 0;
            if(fajrOptions.getSelectedIndex()==0) // Minutes
                optionIndex = 1;
            else
                optionIndex =0;
            
            myCity.setFajr(fajr_offset,(byte)optionIndex);
            
            if(ishaOptions.getSelectedIndex()==0) // Minutes
                optionIndex = 1;
            else
                optionIndex =0;

            myCity.setIsha(isha_offset,(byte)optionIndex);            
        }
        catch(Exception ex)
        {
            Salat_2.setDisplay(InfoScreen.displayInfo("Add City",
                    new String[][] { {null, "Fajr and Isha must be numbers!"} }, f2 ));
            return false;
        }
        return true;
    }
    
    private boolean validateInput()
    {        
        // An empty name is rejected before the character check, and the error screen returns to
        // f1.
        if(txtCity.getString().equals(""))
        {
            Salat_2.setDisplay(InfoScreen.displayInfo("Add City",
                    new String[][] { {null, "City name can not be empty!"} }, f1 ));
            return false;
        }
        
        String cityname = txtCity.getString();
        // Each character must be an ASCII digit or letter, a space or a hyphen. The nested ifs
        // reach the inner test only when a character is outside all three ranges. For example,
        // "Al-Ain 2" passes, while "Saint's" stops at the apostrophe, which is appended to the
        // message.
        for(int i=0 ; i< cityname.length() ; i++)
        {
            if(cityname.charAt(i)<'0'||cityname.charAt(i)>'9')
            if(cityname.charAt(i)<'a'||cityname.charAt(i)>'z')
            if(cityname.charAt(i)<'A'||cityname.charAt(i)>'Z')
            {
                if(cityname.charAt(i)!=' '&&cityname.charAt(i)!='-')
                {
                    Salat_2.setDisplay(InfoScreen.displayInfo("Add City",
                        new String[][] { {null, "City name can only contain space, -, alphabets or numbers!"+cityname.charAt(i)} }, f1 ));

                    return false;
                }
            }
        }
        return true;
    }
}
