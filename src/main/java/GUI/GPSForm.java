/*
 * Gets a longitude and latitude from the device's location provider, or lets the user type them,
 * and passes them to ManageCities for a new city. getGPSForm(back, next) resets the shared form
 * and starts the provider with this object as listener. locationUpdated then writes each valid fix
 * into the two text fields. Next parses those fields into ManageCities.updateLocatoinInfo. Next
 * and Cancel both go through powerDownGPSModule, which detaches the listener and resets the
 * provider before switching screens.
 */
package GUI;

import Salat.Library;
import Salat.Salat_2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

public class GPSForm implements CommandListener,LocationListener
{
    private Displayable backscreen, nextscreen;
    private TextField txtLongi = new TextField("Longitude","",20,TextField.ANY);
    private TextField txtLati = new TextField("Latitude","",20,TextField.ANY);
    private StringItem label = new StringItem("GPS Module:","Acquiring Location...");
    private Command cmdBack = new Command("Cancel",Command.BACK,0);
    private Command cmdNext = new Command("Next",Command.OK,0);
    private Form f = new Form("Obtain Coordinates via GPS Module");
    /**
     * One shared instance whose screens, fields and provider are overwritten on each getGPSForm
     * call.
     */
    private static GPSForm instance = new GPSForm();
    private LocationProvider locationProvider;
    private QualifiedCoordinates qc;
    private double lat,lon;
    private int counter = 0;
    
    private Form getGPSForm()
    {        
        // The items may already be owned by this form from a previous use
        f.deleteAll();
        f.append(label);
        f.append(txtLongi);
        f.append(txtLati);        
        // A previous visit's coordinates are not offered again
        txtLongi.setString("");
        txtLati.setString("");
        f.addCommand(cmdBack);
        f.addCommand(cmdNext);
        f.setCommandListener(this);
        
        //define a LocationProvider object
        try
        {
            // Enable GPS Module
           locationProvider = LocationProvider.getInstance(null);
        
        //add a LocationListener, a new location is reported every 2 seconds
        locationProvider.setLocationListener(this,2,1,2);
        }
        catch(Exception ex)
        {            
            // Any failure while starting the provider, including from setLocationListener, only
            // changes the label. The form is still returned, so coordinates can be typed by hand.
            label.setText("Unable to start GPS Module");
        }
        return f;
    }
    
    public static Form getGPSForm(Displayable backscreen,Displayable nextscreen)
    {
        // Stored before the form is built, so Cancel and Next lead to the screens of the latest
        // caller.
        instance.backscreen = backscreen;
        instance.nextscreen = nextscreen;
        return instance.getGPSForm();
    }

    public void commandAction(Command c,Displayable d)
    {
        if(c==cmdBack)
        {
            powerDownGPSModule(backscreen);
        }
        else
        if(c==cmdNext)
        {
            // This text is replaced straight away below if either field does not parse.
            label.setText("Turning off GPS Module\n\n"+Library.getTimeStamp());
            // Longitude is passed before latitude, matching updateLocatoinInfo's parameters. The
            // fields hold the last fix or what the user typed; until then they are empty.
            try
            {
                // Needs ManageCities.instance to exist, because updateLocatoinInfo writes into its
                // Add City fields. The city name is "GPS " followed by the current timestamp. The
                // fields accept any text, so a non-numeric entry lands in the catch while the GPS
                // keeps running.
                ManageCities.updateLocatoinInfo("GPS "+Library.getTimeStamp(),
                        Double.parseDouble(txtLongi.getString()),Double.parseDouble(txtLati.getString()));
            }
            catch(NumberFormatException ex)
            {
                label.setText("No location yet.\nPlease wait or enter the coordinates.");
                return;
            }
            powerDownGPSModule(nextscreen);
        }        
    }
    
    private void powerDownGPSModule(Displayable nextscreen)
    {
        try
        {
            // An interval of -1 together with a null listener removes the listener, so updates
            // stop before reset. A provider that could not be started is null.
            if(locationProvider!=null)
            {
                locationProvider.setLocationListener(null, -1,1,2);
                locationProvider.reset();
            }
            // Cleared so that a later power-down does not act on this provider again.
            locationProvider = null;
            Salat_2.setDisplay(nextscreen);
        }
        catch(Exception ex)
        {
            // On failure the screen does not change and locationProvider keeps its reference, so
            // Cancel or Next can be tried again.
            label.setText("Unable to power down GPS Module!\n"+ex.getMessage());  
        }
    }

    public void locationUpdated(LocationProvider p,Location l)
    {
        // Each valid fix overwrites both text fields, replacing anything the user typed. A missing
        // or invalid fix leaves the fields as they are and only updates the label.
        if(l!=null&&l.isValid())
        {
            qc = l.getQualifiedCoordinates();
            
            label.setText("Location Found...\n\n"+Library.getTimeStamp());
            //get location information
            
            lat = qc.getLatitude();
            lon = qc.getLongitude();
            String val = new Double(lat).toString();
            txtLati.setString(val);
            val = new Double(lon).toString();
            txtLongi .setString(val);
            counter++;
        }
        else
            label.setText("Acquiring Satellites...");
    }
    
    public void providerStateChanged(LocationProvider p,int state)
    {
        // The label shows the latest state until the next fix or state change overwrites it.
        if(state==LocationProvider.AVAILABLE)
            label.setText("GPS Data Available");
        else
        if(state==LocationProvider.OUT_OF_SERVICE)
            label.setText("GPS Module is out of service area.");
        else
        if(state==LocationProvider.TEMPORARILY_UNAVAILABLE)
            label.setText("GPS Module is temporarily unavailable");
    }
}
