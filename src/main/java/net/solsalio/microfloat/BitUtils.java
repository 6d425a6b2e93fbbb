package net.solsalio.microfloat;

/**
 * Collection of functions for bitwise calculations.
 *
 */
final class BitUtils {

  private BitUtils() {
  }

  /**
   * Calculates the number of zeros at the start of the binary representation.
   */
  static int countLeadingZeros(int i) {
    // A negative value has its top bit set, so it has no leading zeros.
    if (i <= 0) {
      return i == 0 ? 32 : 0;
    }

    int n = 0;

    // Halving steps of 16 and then 8 bits leave at most 7 single-bit shifts for the loop.
    if ((i & 0xFFFF0000) == 0) {
      n = n + 16;
      i = i << 16;
    }
    if ((i & 0xFF000000) == 0) {
      n = n + 8;
      i = i << 8;
    }
    // The loop stops once the top bit reaches the sign position. Example: 1 gives 16+8+7 = 31.
    while (i > 0) {
      n++;
      i = i << 1;
    }
    return n;
  }

  /**
   * Calculates the number of zeros at the start of the binary representation.
   */
  static int countLeadingZeros(final long value) {
    final int hi = (int) (value >> 32);
    final int lo = (int) value;
    final int res = countLeadingZeros(hi);
    // lo is counted only when hi is all zeros. A negative lo adds 0.
    return res == 32 ? 32 + countLeadingZeros(lo) : res;
  }

  /**
   * Performs an unsigned right shift, setting the rightmost bit to one if at
   * least one set bit was dropped out.
   * @param value The value to be shifted
   * @param shift The number of bits to be shifted
   * @return The shifted value, with the rightmost bit set to one if any set
   * bit was shifted out.
   */
  static int stickyRightShift(final int value, final int shift) {
      // Java masks shift counts to 5 bits, so shifts of 32 or more need this branch. Any nonzero
      // value then collapses to the sticky 1.
      if (shift >= 32) {
          return value == 0 ? 0 : 1;
      }
      if ((value << (32 - shift)) == 0) {
          return value >>> shift;
      } else {
          // The low bit records that set bits were lost, so later rounding still sees an inexact
          // value.
          return value >>> shift | 1;
      }
  }

  /**
   * Performs an unsigned right shift, setting the rightmost bit to one if at
   * least one set bit was dropped out.
   * @param value The value to be shifted
   * @param shift The number of bits to be shifted
   * @return The shifted value, with the rightmost bit set to one if any set
   * bit was shifted out.
   */
  static long stickyRightShift(final long value, final int shift) {
      if (shift >= 64) {
          return value == 0 ? 0 : 1;
      }
      if ((value << (64 - shift)) == 0) {
          return value >>> shift;
      } else {
          return value >>> shift | 1;
      }
  }
  
  /**
   * Performs a right shift while respecting the result of &quot;roundTiesToEven&quot;.
   * In other words: The result is either rounded up, down or left unmodified.
   * @param value The value to be shifted
   * @param shift The number of bits to be shifted
   * @return The shifted and rounded value
   */
  static int roundingRightShift(final int value, final int shift) {
      
    if (shift > 32) {
        return 0;
    }
    
    final int shifted;
    final int discarded;

    if (shift == 32) {
        discarded = value;
        shifted = 0;
    } else {
      // The dropped bits are moved to the top. A set sign bit means they are at least half of one
      // unit.
      discarded = value << (32 - shift);
      shifted = value >>> shift;
    }

    // halfway to even
    if (discarded < 0 && (discarded != Integer.MIN_VALUE || (shifted & 1) == 1)) {
      return shifted + 1;
    }

    return shifted;
  }
  
  /**
   * Performs a right shift while respecting the result of &quot;roundTiesToEven&quot;.
   * In other words: The result is either rounded up, down or left unmodified.
   * @param value The value to be shifted
   * @param shift The number of bits to be shifted
   * @return The shifted and rounded value
   */
  static long roundingRightShift(final long value, final int shift) {

    if (shift > 64) {
        return 0;
    }

    final long shifted;
    final long discarded;
    
    // A shift of 64 would be masked to 0, so the case is handled separately.
    if (shift == 64) {
        discarded = value;
        shifted = 0;
    } else {
        discarded = value << (64 - shift);
        shifted = value >>> shift;
    }

    // halfway to even
    if ((discarded < 0 && (discarded != Long.MIN_VALUE || (shifted & 1) == 1))) {
      return shifted + 1;
    }

    return shifted;
  }
}
