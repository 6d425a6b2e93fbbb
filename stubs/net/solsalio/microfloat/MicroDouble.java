/* Stand-in for the MicroFloat library: a MicroDouble is the IEEE-754 bit pattern of a double in a long, worked with java.lang.Math. */
package net.solsalio.microfloat;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MicroDouble {

  private MicroDouble() {
  }

  public static long parseDouble(String s) {
    return Double.doubleToLongBits(Double.parseDouble(s));
  }

  /**
   * "NaN", "Infinity" and "-Infinity" for those values, otherwise text that
   * Double.parseDouble reads back to the same double.
   */
  public static String toString(long d) {
    return Double.toString(Double.longBitsToDouble(d));
  }

  /**
   * The value with the given number of digits after the decimal point.
   */
  public static String toString(long d, int digits) {
    double value = Double.longBitsToDouble(d);
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      return toString(d);
    }
    return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
  }

  public static long acos(long d) {
    return Double.doubleToLongBits(Math.acos(Double.longBitsToDouble(d)));
  }

  public static long asin(long d) {
    return Double.doubleToLongBits(Math.asin(Double.longBitsToDouble(d)));
  }

  /**
   * atan of +Infinity is pi/2.
   */
  public static long atan(long d) {
    return Double.doubleToLongBits(Math.atan(Double.longBitsToDouble(d)));
  }
}
