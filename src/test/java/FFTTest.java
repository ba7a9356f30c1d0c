import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The transform and the rebuilt series against Fourier sums worked out by hand.
 */
public class FFTTest {

   private static final double R = Math.sqrt(2) / 4;

   /**
    * 'a' is 01100001: with 8 samples, ar[k] = (cos(k pi/4) + cos(k pi/2) + cos(7k pi/4)) / 4 and
    * ai[k] the same with sin.
    */
   @Test
   public void coefficientsAreTheScaledFourierSumsOfTheBits() {
      final FFT fft = new FFT(8, 'a', 1, 1.0);
      assertArrayEquals(new double[] {0.75, R, -0.25, -R, -0.25, -R, -0.25, R},
            fft.getRealValues(), 1e-12);
      assertArrayEquals(new double[] {0, 0.25, 0, -0.25, 0, 0.25, 0, -0.25},
            fft.getImagValues(), 1e-12);
   }

   /**
    * With 16 samples each bit spans two samples, over one period of 2 s; the series starts from
    * half the constant and adds the kept harmonics only.
    */
   @Test
   public void bitWaveSpansThePeriodAndSeriesKeepsOnlyTheHarmonicsAsked() {
      final FFT fft = new FFT(16, 'a', 0, 2.0);
      assertArrayEquals(new double[] {0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1},
            fft.getYValues(), 0);
      assertArrayEquals(new double[] {0, 0.125, 0.25, 0.375, 0.5, 0.625, 0.75, 0.875, 1, 1.125,
            1.25, 1.375, 1.5, 1.625, 1.75, 1.875}, fft.getXValues(), 1e-12);
      final double[] constant = new double[16];
      Arrays.fill(constant, 0.375);
      assertArrayEquals(constant, fft.getYFFTValues(), 1e-12);

      // One harmonic of 'a' with 8 samples and period 1: 0.375 + R cos(2 pi t) + 0.25 sin(2 pi t).
      final double[] series = new FFT(8, 'a', 1, 1.0).getYFFTValues();
      assertArrayEquals(new double[] {0.375 + R, 0.375 + 0.25 + R / 2, 0.375 + 0.25},
            Arrays.copyOf(series, 3), 1e-12);
   }
}
