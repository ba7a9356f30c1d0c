import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;

/**
 * Applet page shows only a start button; the FFT window is a separate GUI, and at most one is held
 * at a time.
 */
public class ApplicationStarter extends JApplet implements ActionListener {
        private static final long serialVersionUID = 1L;

        private GUI gui = null;

        /**
         * Called by browser when applet loads.
         */
        public void init() {
                JButton button = new JButton("Start FFT");
                button.setMnemonic('S');

                Container canvas = getContentPane();
                canvas.setBackground(getBackgroundColor(getParameter("background")));
                canvas.setLayout(new FlowLayout());
                canvas.add(button);

                button.addActionListener(this);
        }

        /**
         * Close down the main GUI.
         */
        public void close() {
                // Expects an open GUI: with gui null this throws NullPointerException. Clearing
                // the field afterwards lets the next button press build a new window.
                gui.setVisible(false);
                gui.dispose();
                gui = null;
        }

        /**
         * Create main GUI window, or bring it to front if it already exists.
         */
        public void actionPerformed(ActionEvent e) {
                // Creates the window on the first press only; later presses reuse it until close()
                // clears the field.
                if (gui == null) {
                        gui = new GUI(this);
                } else {
                        gui.toFront();
                }
        }

        /**
         * Get background color to display for this application, default to
         * white.
         *
         * @param bgColor color in the form #rrggbb
         * @return correct color
         */
        private Color getBackgroundColor(String bgColor) {
                Color color = Color.white;

                // Only the exact "#rrggbb" form is parsed; null, other lengths or a missing '#'
                // keep white. Non-hex digits make parseInt throw NumberFormatException. Example:
                // "#FF8000" gives (255, 128, 0).
                if (bgColor != null && bgColor.length() == 7
                                && bgColor.charAt(0) == '#') {
                        String str = bgColor.substring(1, bgColor.length());

                        String rcolor = str.substring(0, 2);
                        String gcolor = str.substring(2, 4);
                        String bcolor = str.substring(4, 6);

                        color = new Color(Integer.parseInt(rcolor, 16), Integer
                                        .parseInt(gcolor, 16),
                                        Integer.parseInt(bcolor, 16));
                }

                return color;
        }
}
