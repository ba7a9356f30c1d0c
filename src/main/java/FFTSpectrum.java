import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class FFTSpectrum extends JPanel {
		private static final long serialVersionUID = 1L;

		/**
		 * Caps the bar count so bars stay wide enough to see.
		 */
		public static final int MAX_HARMONICS = 64;

        private double[] data = null;
        
        // minimum and maximum data values set for scaling spectrum bars
        private double min, max;
        
        // the error string
        private String errStr = null;

        // use maroon color
        private final Color maroon = new Color(113,0,17);

        // use simple fixed typeface
        private final Font font = new Font("Monospaced", Font.PLAIN, 16);

        public FFTSpectrum() {
                super();
                setBackground(Color.black);
        }
        
        public Dimension getPreferredSize() {
        		return new Dimension(250, 100);
        }

        /**
         * Plot the frequencies up to the indexed harmonic for the imaginary and real FFT
         * data.
         * @param real
         * @param imag
         * @param harmonics int number of harmonics to plot.
         */
        public void plot(double[] real, double[] imag, int harmonics) {
                errStr = null;

                // A negative harmonics value reaches new double[] and throws
                // NegativeArraySizeException. On error the old data are kept, but paint shows the
                // message instead.
                if (harmonics > MAX_HARMONICS ) {
                	errStr = "Too many harmonics to display.";
                } else if (harmonics == 0) {
                	errStr = "All harmonics are filtered out.";
                } else {
                	data = new double[harmonics];

                	// Bar i shows harmonic i + 1 and the DC term is skipped, so real and imag need
                	// more than harmonics entries.
                	double realPart = real[1];
                	double imagPart = imag[1];
                	// Magnitude of the harmonic. Example: 0.6 and 0.8 give 1.0.
                	data[0] = Math.sqrt(realPart * realPart + imagPart * imagPart);

                	min = max = data[0]; 

                	for (int index = 1; index < harmonics; index++) {
                		realPart = real[index + 1];
                		imagPart = imag[index + 1];
                		data[index] = Math.sqrt(realPart * realPart + imagPart * imagPart);

                		if (data[index] > max) {
                			max = data[index];
                		}

                		if (data[index] < min) {
                			min = data[index];
                		}
                	}
                }    

                // do the painting
                repaint();               
        }

        /**
         * Scale a data point so that the maxHeight is proportional.
         * @param point
         * @return scaled point
         */
        private int scalePoint(double point) {
            // use 99% of maxHeight as basis to impress upon viewer that there
        	// is still room to go up to max
        	int maxHeight = (int)(0.99 * getSize().height);
        	
            // Scales against max only, so the tallest bar is 99% of the height. Example: height
            // 100 and half of max gives 49. If every magnitude is 0, 0/0 is NaN and the cast
            // yields 0.
            return (int)(point / max * maxHeight);
        }

        /**
         * This method paints the background of the component. Class Graphics2D
         * is necessary for setRendering rendering hints and setting a gradient
         * paint on fillRect().
         */
        protected void paintComponent(Graphics g) {
    		// cast to Graphics 2D instance 
            Graphics2D g2d = (Graphics2D)g;
    		
    		// set background
    		g2d.setColor(Color.black);        	    		

            // set local variables
            int width = getSize().width;
            int height = getSize().height;  
                        
            // paint background            
            g2d.fillRect(0, 0, width, height);
            
            // write error string if one is set
        	if (errStr != null) {        		
            	FontMetrics metrics = getFontMetrics(font);
        		int stringWidth = metrics.stringWidth(errStr);

        		// draw the string centered in white
            	g2d.setColor(Color.white);
            	g2d.setFont(font);
            	g2d.drawString(errStr, (width - stringWidth) / 2, height / 2);            	
            } else if (data != null) {
                // set antialiasing to get smoother edges at cost of slower performance
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
            		
            	// plot data points; compute barWidth, plus one pixel for outline 
                int barWidth = width / data.length;

                // set x coordinate so the spectrum is centered horizontally
                int xLocation = (width - barWidth * data.length) / 2;
                
                // create bars one after the other, each bar placed barWidth
                // further to the right
                for (int index = 0; index < data.length; index++) {
                        // scaled height of the bar
                        int barHeight = scalePoint(data[index]);                     
                        
                        // "draw" a rectangle for the bar so we can do a gradient paint from
                        // red to maroon
                        int barX = index * barWidth + 1 + xLocation;
                        int barY = height - barHeight;
                        
                        // create a gradient paint for the bar so it's a nice red at the top fading
                        // to a darker shade of red to make it look fun. this gives a cool impression
                        // of flames without have to do any image handling :o)
                        g2d.setPaint(new GradientPaint(barX, barY, Color.red, barX,
                                        height, maroon));
                        
                        // fill rectangle with gradient paint
                        g2d.fill(new Rectangle2D.Double(barX, barY, barWidth - 1, height));
                }                            	
            }
        }
}
