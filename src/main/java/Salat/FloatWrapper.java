package Salat;

import net.solsalio.microfloat.MicroDouble;

public class FloatWrapper {
    //convert Java double to MicroDouble representation
    public static long doubleToMicroFloat(double var){
        // The value goes through text because MicroDouble works on its own long bit format.
        return  MicroDouble.parseDouble(Double.toString(var));
    }
     //convert MicroDouble representation to Java double
    public static  double MicroFloatTodouble(long var){

        String MicroDouble = net.solsalio.microfloat.MicroDouble.toString(var);
        // These special values are mapped by name before parsing.
        if (MicroDouble.equals("NaN")) {
            return Double.NaN;
        } else if (MicroDouble.equals("-Infinity")) {
            return Double.NEGATIVE_INFINITY;
        } else if (MicroDouble.equals("Infinity")) {
            return Double.POSITIVE_INFINITY;
        } else {
            return Double.parseDouble(net.solsalio.microfloat.MicroDouble.toString(var));
        }
    }
    public static double acos(double var) {
        return MicroFloatTodouble(MicroDouble.acos(doubleToMicroFloat(var)));
    }
    public static double asin(double var){
        return MicroFloatTodouble(MicroDouble.asin(doubleToMicroFloat(var)));
    }
    public static double atan(double var){
        return MicroFloatTodouble(MicroDouble.atan(doubleToMicroFloat(var)));
    }

    // atan2 via the half-angle identity: 2 * atan((r - x) / y)
    public static double atan2(double y,double x){
 	    double r;

 	    // sqrt(x*x + y*y)
 	    r = Math.sqrt(x*x + y*y);

 	    double tmp_value;
        // y == 0 with x > 0 would be 0 / 0; with x < 0 it gives infinity, and atan(infinity)
        // gives pi, so the result is 180 degrees.
        if (y == 0 && x > 0)
            return 0;
        tmp_value = (r - x) / y;

		return (2 * FloatWrapper.atan(tmp_value));
	}

}
