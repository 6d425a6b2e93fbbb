/* Stand-in for the device's Location API (JSR-179): the type of LocationProvider.getInstance's argument. */
package javax.microedition.location;

public class Criteria {
}
