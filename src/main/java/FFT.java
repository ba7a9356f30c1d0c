public class FFT {
        /**
         * FFT and IFFT constants.
         */
        public static final int FFT = 1;
        public static final int IFFT = -1;

        /**
         * Arrays used with fast Fourier transformations.
         */
        private final double[] ar;
        private final double[] ai;
        private final double[] x;
        private final double[] y;
        private final double[] yfft;

        private final int sampleSize;

        /**
         * Computes the forward FFT of the bit pattern of the given character
         * and evaluates the Fourier series, limited to the given number of
         * harmonics, over one period.
         */
        public FFT(int sampleSize, char data, int harmonics, double period) {
                // sampleSize must be a power of two for the radix-2 transform. harmonics must be
                // below sampleSize, because series reads ar[harmonics].
                this.sampleSize = sampleSize;

                // instantiate arrays of size sampleSize
                ar = new double[sampleSize];
                ai = new double[sampleSize];
                x = new double[sampleSize];
                this.y = new double[sampleSize];
                yfft = new double[sampleSize];

                createInputArrays(sampleSize, data);

                // transform the time domain data to Fourier coefficients
                compute(FFT); // this will create a set of real values for
                // plugging into the series

                // create x and y values for graphing
                for (int i = 0; i < sampleSize; i++) {
                        // x covers one period [0, period) and never reaches period. Example:
                        // sampleSize 4, period 2 gives 0, 0.5, 1, 1.5.
                        x[i] = i / (double) sampleSize * period;
                        yfft[i] = series(x[i], harmonics, period);
                }
        }

        /**
         * These getters return the internal arrays themselves, so changes by callers alter this
         * object's data.
         */
        public double[] getXValues() {
                return x;
        }

        public double[] getYValues() {
                return this.y;
        }

        public double[] getYFFTValues() {
                return yfft;
        }

        public double[] getRealValues() {
                return ar;
        }

        public double[] getImagValues() {
                return ai;
        }

        /**
         * Evaluate the Fourier series at x using the DC component and the
         * given number of harmonics, with the given period.
         */
        private double series(double x, int harmonics, double period) {
                // After the 2/sampleSize scaling, ar[0] is twice the mean, so it is halved for the
                // DC term. Example: an all-ones pattern gives ar[0] = 2 and a DC level of 1.
                double result = ar[0] / 2;
                for (int k = 1; k <= harmonics; k++) {
                        double w = 2 * Math.PI * k / period * x;
                        result += ar[k] * Math.cos(w) + ai[k] * Math.sin(w);
                }

                return result;
        }

        /**
         * In-place radix-2 FFT. The term "ar" holds the real values and the
         * term "ai" holds the imaginary values; the input is scaled by
         * 2 / sampleSize.
         *
         * The resulting constants for the cosine waves are left in ar[] and
         * those for the sine waves in ai[].
         *
         * @param direction FFT or IFFT
         */
        private void compute(int direction) {
                int i, j, k, m, n;
                double arg, cosArg, sinArg;
                double qr, qi, tr, ti;

                // The scaling is folded into the bit-reversal swap. Each pair is handled once,
                // when j >= i, and j == i scales a fixed point in place, so every element is
                // multiplied by c exactly once.
                double c = 2.0 / this.sampleSize;
                n = this.sampleSize >> 1;

                // bit reverse values
                j = 0;
                for (i = 0; i < this.sampleSize; i++) {
                        if (j >= i) {
                                // swap ar[j] with ar[i] and ai[j] with ai[i]
                                qr = ar[j] * c;
                                qi = ai[j] * c;
                                ar[j] = ar[i] * c;
                                ai[j] = ai[i] * c;
                                ar[i] = qr;
                                ai[i] = qi;
                        }

                        // Bit-reversed increment of j: clear leading ones from the top bit down,
                        // then set the first zero. For 8 samples j runs 0, 4, 2, 6, 1, 5, 3, 7.
                        for (k = n; k >= 1 && j >= k; k >>= 1) {
                                j = j - k;
                        }

                        j = j + k;
                }

                m = 1;
                k = m << 1;
                while (m < this.sampleSize) {
                        // With FFT (+1) the twiddles rotate by a positive angle. ai[k] then holds
                        // the sum of samples times sin, which matches the plus sign used in
                        // series.
                        arg = direction * Math.PI / m;
                        for (i = 0; i < m; i++) {
                                cosArg = Math.cos(i * arg);
                                sinArg = Math.sin(i * arg);
                                for (j = i; j < this.sampleSize; j = j + k) {
                                        n = j + m;
                                        tr = cosArg * ar[n] - sinArg * ai[n];
                                        ti = cosArg * ai[n] + sinArg * ar[n];
                                        ar[n] = ar[j] - tr;
                                        ai[n] = ai[j] - ti;
                                        ar[j] = ar[j] + tr;
                                        ai[j] = ai[j] + ti;
                                }
                        }

                        m = k;
                        k = m << 1;
                }
        }

        private void createInputArrays(int sampleSize, char byteData) {
                String bitData = Utility.binary8BitCode(byteData);

                for (int k = 0; k < sampleSize; k++) {
                        // find string index of bitData to use: k * 8 / sampleSize
                        // where 8 is number of bits
                        if (bitData.charAt((k << 3) / sampleSize) == '0') {
                                // y keeps the raw square wave for plotting, while ar is
                                // overwritten in place by compute.
                                ar[k] = y[k] = 0;
                        } else {
                                ar[k] = y[k] = 1;
                        }

                        ai[k] = 0;
                }
        }
}
