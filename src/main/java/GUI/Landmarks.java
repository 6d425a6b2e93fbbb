/*
 * Lists the device's landmark stores and their landmarks so that one can be picked and copied into
 * ManageCities' Add City fields. getLandmarksForm builds a fresh instance on each call.
 * populateLandMarks fills the visible choice list and myLandmarks in step, so a selected position
 * indexes both. Continue rejects store headers and landmarks without coordinates. Otherwise it
 * passes on the name, longitude and latitude and shows the next screen.
 */
package GUI;

import Salat.Salat_2;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.location.Landmark;
import javax.microedition.location.LandmarkStore;
import javax.microedition.location.QualifiedCoordinates;

public class Landmarks implements CommandListener
{
    private Displayable backscreen;
    private Displayable nextscreen;
    private ChoiceGroup landmarkList = new ChoiceGroup("Landmarks",ChoiceGroup.EXCLUSIVE);
    private Command cmdContinue = new Command("Continue",Command.OK,0);
    private Command cmdBack = new Command("Back",Command.BACK,0);
    /**
     * Parallel to landmarkList: a store entry holds a String and a landmark entry holds the
     * Landmark, at the same position as in the list.
     */
    private Vector myLandmarks = new Vector();
    /**
     * Still null while populateLandMarks runs, so an error screen shown during building goes back
     * to backscreen.
     */
    private Form instance;
    
    private Form getLandmarks()
    {
        Form f = new Form("Landmarks");
        f.addCommand(cmdBack);
        f.addCommand(cmdContinue);
        f.setCommandListener(this);
        f.append(landmarkList);
        populateLandMarks();
        return f;
    }
    
    public static Form getLandmarksForm(Displayable backscreen,Displayable nextscreen)
    {
        Landmarks landMarks = new Landmarks();
        landMarks.backscreen = backscreen;
        landMarks.nextscreen = nextscreen;
        landMarks.instance = landMarks.getLandmarks();
        return landMarks.instance;
    }
    
    private void populateLandMarks()
    {
        try
        {
            String[] lmStores = LandmarkStore.listLandmarkStores();
            // null when the device has only the default store
            if(lmStores==null) lmStores = new String[0];
            landmarkList.deleteAll();
            LandmarkStore lms = null;
            // Index -1 stands for the default landmark store
            for(int i=-1;i<lmStores.length;i++)
            {
                Enumeration lm = null;
                // Each store, including the default one, is listed as a header whose label starts
                // with "---", followed by its landmarks. For example, a default store with two
                // landmarks and one named store with one landmark give a header at 0, landmarks at
                // 1 and 2, a header at 3 and a landmark at 4.
                if(i==-1)
                {
                    landmarkList.append("---Default---",null);
                    myLandmarks.addElement("---Default---");
                    lms = LandmarkStore.getInstance(null);
                }
                else
                {
                    landmarkList.append("---"+lmStores[i]+"---",null);
                    myLandmarks.addElement(lmStores[i]);
                    lms = LandmarkStore.getInstance(lmStores[i]);
                }
                // A null enumeration is treated as an empty store, so only its header is listed.
                lm = lms.getLandmarks();
                if(lm!=null)
                {
                    Landmark temp;
                    while(lm.hasMoreElements())
                    {
                        temp = (Landmark)lm.nextElement();
                        myLandmarks.addElement(temp);                        
                        landmarkList.append(temp.getName(),null);
                    }
                }
            }
        }
        catch(Exception ex)
        {
            // Entries added before the failure stay in the list.
            Salat_2.setDisplay(InfoScreen.displayInfo("Landmarks Error",
                    new String[][] { {null, ex.getMessage() } }, backscreen ));
        }
    }
    
    public void commandAction(Command c,Displayable d)
    {
        if(c==cmdBack)
        {
            Salat_2.setDisplay(backscreen);
        }
        else
        if(c==cmdContinue)
        {
            String name = landmarkList.getString(landmarkList.getSelectedIndex());
            // Any label starting with "---" counts as a store header. This also keeps a store's
            // String entry in myLandmarks from being cast to Landmark below. A landmark whose own
            // name begins with "---" is rejected the same way.
            if(name.startsWith("---"))
            {
                Salat_2.setDisplay(InfoScreen.displayInfo("Landmarks Error",
                    new String[][] { {null, "This is a landmark store name only.\nPlease select a landmark!" } }, instance ));
                return;
            }

            Landmark temp =(Landmark)myLandmarks.elementAt(landmarkList.getSelectedIndex());
            QualifiedCoordinates qc = temp.getQualifiedCoordinates();
            if(qc==null)
            {
                Salat_2.setDisplay(InfoScreen.displayInfo("Landmarks Error",
                    new String[][] { {null, "This landmark has no coordinates.\nPlease select another landmark!" } }, instance ));
                return;
            }
            // Names longer than 30 characters are cut to their first 29 before they go into the
            // City Name field. Longitude is passed before latitude, matching updateLocatoinInfo.
            if(temp.getName().length()>30)
                ManageCities.updateLocatoinInfo(temp.getName().substring(0,29), qc.getLongitude(), qc.getLatitude());
            else
                ManageCities.updateLocatoinInfo(temp.getName(), qc.getLongitude(), qc.getLatitude());
            Salat_2.setDisplay(nextscreen);
        }
    }
}
