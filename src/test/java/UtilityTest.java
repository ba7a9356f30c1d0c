/*
 * Checks that binary8BitCode pads a character code to eight binary digits and never cuts a longer
 * code short. Checks that isPowerOfTwo accepts 1, 2 and 8192 and rejects zero, negatives and other
 * numbers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Bit codes and the power of two rule at their edges.
 */
public class UtilityTest {

   @Test
   public void binary8BitCodePadsToEightDigitsOnly() {
      assertEquals("00000000", Utility.binary8BitCode((char) 0));
      assertEquals("00000101", Utility.binary8BitCode((char) 5));
      assertEquals("01100001", Utility.binary8BitCode('a'));
      assertEquals("11111111", Utility.binary8BitCode((char) 255));
      // 256 needs nine digits, and all nine are kept.
      assertEquals("100000000", Utility.binary8BitCode((char) 256));
   }

   @Test
   public void isPowerOfTwoAtItsEdges() {
      assertTrue(Utility.isPowerOfTwo(1));
      assertTrue(Utility.isPowerOfTwo(2));
      assertTrue(Utility.isPowerOfTwo(8192));
      assertFalse(Utility.isPowerOfTwo(3));
      assertFalse(Utility.isPowerOfTwo(12));
      assertFalse(Utility.isPowerOfTwo(100));
      // Zero and negative values are rejected.
      assertFalse(Utility.isPowerOfTwo(0));
      assertFalse(Utility.isPowerOfTwo(-8));
   }
}
