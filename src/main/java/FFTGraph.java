import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

/**
 * Graph of normal values of y(x) and FFT filtered values of y(x).
 */
public class FFTGraph extends JPanel implements ComponentListener {
        private static final long serialVersionUID = 1L;

        /**
         * Pixel coordinates for drawPolyline, rebuilt by fitToScreen from x, y and yfft.
         */
        private int[] xi, yi, yffti; // data values for generating x,y values

        private double[] x, y, yfft; // data values for component

        private double xMin, xMax, yMin, yMax;

        private int width, height; // x,y dimensions of component

        private boolean overlay; // true to overlay y values/false to show split up

        private boolean showFFT, showNormal;

        public FFTGraph() {
                addComponentListener(this);
        }

        public Dimension getPreferredSize() {
                return new Dimension(350, 250);
        }

        /**
         * Find the minimum x,y values and maximum x,y values.
         */
        private void findMinAndMax() {
                // Assumes non-empty arrays of equal length. xMin and xMax are taken from the ends,
                // so x must be ascending.
                yMin = yMax = y[0]; // find min and max values
                xMin = x[0];
                xMax = x[x.length - 1];

                for (int i = 0; i < y.length; i++) {
                        if (y[i] < yMin) {
                                yMin = y[i];
                        }

                        if (yfft[i] < yMin) {
                                yMin = yfft[i];
                        }

                        if (y[i] > yMax) {
                                yMax = y[i];
                        }

                        if (yfft[i] > yMax) {
                                yMax = yfft[i];
                        }
                }

                // adjust min and max a little
                yMin -= 0.1 * Math.abs(yMin);
                yMax += 0.1 * Math.abs(yMax);
        }

        /**
         * Set the data values for this component and plot those values. This
         * method will resize arrays and repaint the graphics.
         *
         * @param x
         * @param y
         * @param yfft
         * @param overlay
         * @param showFFT
         * @param showNormal
         */
        public void plot(double[] x, double[] y, double[] yfft, boolean overlay,
                        boolean showFFT, boolean showNormal) {
                // If any array is null, the call is ignored and the previous data stay on screen.
                if (x == null || y == null || yfft == null) {
                        return;
                } else {
                        this.x = x;
                        this.y = y;
                        this.yfft = yfft;
                        this.overlay = overlay;
                        this.showFFT = showFFT;
                        this.showNormal = showNormal;

                        // Order matters: the pixel arrays must exist and the bounds must be known
                        // before fitToScreen fills them.
                        xi = new int[x.length];
                        yi = new int[y.length];
                        yffti = new int[yfft.length];

                        findMinAndMax(); // find dimensions for this data
                        fitToScreen(); // change x,y values to fit screen
                        repaint(); // draw points
                }
        }

        /**
         * Change graph data points in places meant to maximize the use of real
         * estate to plot on.
         */
        public void componentResized(ComponentEvent e) {
                // Resize events can arrive before the first plot; fitToScreen returns early while
                // x is null.
                fitToScreen();
        }

        public void componentMoved(ComponentEvent e) {
        }

        public void componentHidden(ComponentEvent e) {
        }

        public void componentShown(ComponentEvent e) {
        }

        /**
         * Change graph data points in places meant to maximize the use of real
         * estate to plot on.
         */
        private void fitToScreen() {
                if (x == null || y == null) {
                        return;
                }

                // set width and height in case component resized
                width = getSize().width;
                height = getSize().height;

                for (int i = 0; i < y.length; i++) {
                        xi[i] = changeXCoords(x[i]);

                        if (!overlay) {
                                // Split view: the normal curve maps to the lower half and the FFT
                                // curve to the upper half. Example: height 200 maps 0..199 to
                                // 100..199 and to 0..99.
                                yi[i] = (changeYCoords(y[i]) + height) / 2;
                                yffti[i] = changeYCoords(yfft[i]) / 2;
                        } else {
                                yi[i] = changeYCoords(y[i]);
                                yffti[i] = changeYCoords(yfft[i]);
                        }
                }
        }

        /**
         * Transform x value as computed real coordinates to pixels.
         */
        private int changeXCoords(double x) {
                // Maps xMax to width - 1 and xMin to -1. Example: width 350, x from 0 to 2 gives x
                // = 1 at pixel 174.
                return (int) Math.round(width / (xMax - xMin) * (x - xMax) + width
                                - 1);
        }

        /**
         * Transform y value as computed real coordinates to pixels.
         */
        private int changeYCoords(double y) {
                // yi = height/(y1-y2)*(y-y1) + height-1
                return (int) Math.round(height / (yMin - yMax) * (y - yMin) + height
                                - 1);
        }

        /**
         * Paint component on graphics.
         */
        protected void paintComponent(Graphics g) {
                g.setColor(Color.black); // paint background
                g.fillRect(0, 0, getSize().width, getSize().height);

                int n = 8; // grid lines
                g.setColor(Color.darkGray);

                for (int i = 0; i < n; i++) {
                        // Uses width and height cached by fitToScreen, not the current size; both
                        // stay 0 until the first plot.
                        int xPos = i * width / n;
                        g.drawLine(xPos, 0, xPos, height);
                }

                if (xi != null) {
                        if (!overlay) {
                                int midPoint = height / 2;
                                g.setColor(Color.darkGray);
                                g.drawLine(0, midPoint, width, midPoint);
                        }

                        if (showNormal) {
                                g.setColor(Color.white);
                                g.drawPolyline(xi, yi, xi.length);
                        }

                        if (showFFT) {
                                g.setColor(Color.green);
                                g.drawPolyline(xi, yffti, xi.length);
                        }
                }
        }
}
