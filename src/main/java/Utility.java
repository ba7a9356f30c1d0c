/**
 *
 * Assorted utilities.
 *
 */
public class Utility {

   /**
    * Generates the 8-bit binary representation of the specified byte, including
    * any necessary leading zeros.
    *
    * @param c
    *           An ASCII character.
    * @return A 8-bit string representation of the ASCII character.
    */
   public static String binary8BitCode(final char c) {
      String bcode = binaryNumber(c);
      final StringBuilder builder = new StringBuilder();
      // Shorter codes get leading zeros, so code 5 gives "101" and then "00000101". Codes above
      // 255 give more than eight digits and get no padding.
      final int leadingZeros = 8 - bcode.length();
      for (int i = 0; i < leadingZeros; i++) {
         builder.append("0");
      }
      bcode = builder.toString() + bcode;
      return bcode;
   }

   /**
    * Generates a string representation (base 2) of specified integer.
    *
    * @param n
    * @return A string representation of n in base 2.
    */
   public static String binaryNumber(final int n) {
      // Base case for non-negative n; for negative n, n >> 1 never reaches 0 or 1.
      if ((n == 0) || (n == 1)) {
         return String.valueOf(n);
      }
      // Digits come most significant first: 6 gives binaryNumber(3) + "0" = "110".
      return binaryNumber(n >> 1) + n % 2;
   }

   /**
    * Determines if n is a power of two. Note: this method is seriously brute
    * force in computing binary(n). There are far superior algorithms.
    *
    * @param n
    * @return True iff n is a power of 2.
    */
   public static boolean isPowerOfTwo(final int n) {
      // Zero and negative numbers are never powers of two.
      if (n <= 0) {
         return false;
      }
      // A power of two is a 1 followed only by zeros, so 8 is "1000" but 12 is "1100".
      final String bits = binaryNumber(n);
      final int len = bits.length();
      for (int i = 1; i < len; i++) {
         if (bits.charAt(i) != '0') {
            return false;
         }
      }
      return true;
   }
}
