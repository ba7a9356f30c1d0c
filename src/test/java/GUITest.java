/*
 * Opens a GUI with no parent before each test and finds the status label and the results text
 * area. The tests then drive the window's fields and buttons through SwingDriver. The calculation
 * ends off the test thread, so compute sets the status to "Processing..." and waits for the
 * "Elapsed time:" text to come back before it reads the results. Rejected input opens a modal
 * dialog titled Error, which assertRejected finds among all windows and closes. The graph test
 * paints FFTGraph into an image and counts white and green pixels in each half.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the FFT window, driven through its fields, check boxes and buttons.
 */
public class GUITest {

   private static final String TITLE = "Discrete FFT for Character Bit Patterns";

   private GUI gui;

   private JLabel status;

   private JTextArea results;

   @Before
   public void open() {
      gui = SwingDriver.onEdt(() -> new GUI(null));
      // This must be found before any computation, while the label still shows its initial
      // "Elapsed time:" text.
      status = SwingDriver.find(gui, JLabel.class, l -> l.getText().startsWith("Elapsed time:"));
      results = SwingDriver.find(gui, JTextArea.class, a -> true);
   }

   @After
   public void close() {
      SwingDriver.disposeAll();
   }

   @Test
   public void computeFromTheButtonOrEnterDecomposesTheCharacter() {
      // The results reach the text area on the event dispatch thread only.
      final AtomicBoolean offEdt = new AtomicBoolean();
      // Once a change arrives off the event dispatch thread, the flag stays true: later
      // compareAndSet calls expect false and fail.
      results.getDocument().addUndoableEditListener(e -> offEdt.compareAndSet(false,
            !SwingUtilities.isEventDispatchThread()));
      String[] lines = compute(() -> SwingDriver.button(gui, "Compute").doClick()).split("\n");
      assertEquals("Decomposition of 'a', byte-code 01100001:", lines[0]);
      assertEquals("   Constant  c:  0.75000", lines[1]);
      // With the default period of 0.01 s, 2 pi / 0.01 = 628.318..., which is printed as 628.32.
      assertEquals("   Harmonic  1:  0.23379 cos(628.32 t) + 0.35133 sin(628.32 t)", lines[2]);
      // One header line, the constant, and one line for each of the 15 default coefficients.
      assertEquals(17, lines.length);
      for (int harmonic = 1; harmonic <= 15; harmonic++) {
         assertTrue(lines[harmonic + 1].startsWith(String.format("   Harmonic %2d: ", harmonic)));
      }

      final JTextField character = SwingDriver.field(gui, "ASCII Character:");
      lines = compute(() -> {
         character.setText("Z");
         // Enter on the character field starts the same computation as the Compute button.
         character.dispatchEvent(new KeyEvent(character, KeyEvent.KEY_PRESSED,
               System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
      }).split("\n");
      assertEquals("Decomposition of 'Z', byte-code 01011010:", lines[0]);
      assertEquals("   Constant  c:  1.00000", lines[1]);
      assertEquals("   Harmonic  1: -0.26364 cos(628.32 t) + 0.00647 sin(628.32 t)", lines[2]);
      assertFalse(offEdt.get());
   }

   @Test
   public void rejectedFieldShowsTheErrorSelectsItAndComputesNothing() {
      assertRejected("ASCII Character:", "", "ASCII Character:", "ASCII character required.");
      // Restores a valid character so that the next checks fail on the sample size and coefficient
      // fields.
      SwingDriver.onEdt(() -> {
         SwingDriver.field(gui, "ASCII Character:").setText("a");
         return null;
      });
      assertRejected("Sample Size (n):", "100", "Sample Size (n):",
            "Sample size must be a power of two.");
      // A sample size of 8 allows at most 4 coefficients, and 15 are asked for, so the fault is on
      // the Coefficients field and not on the one just edited.
      assertRejected("Sample Size (n):", "8", "Coefficients:",
            "Coefficients must be less than / equal to half the sample size (4).");
      // No rejected input started a computation: the results stay empty and the status keeps its
      // initial text.
      assertEquals("", SwingDriver.onEdt(results::getText));
      assertEquals("Elapsed time: 0.0 s", SwingDriver.onEdt(status::getText));
   }

   @Test
   public void filterDropsTheHarmonicsAboveTheCutoff() {
      // The check box stays selected for all three runs below.
      SwingDriver.click(gui, "Apply Filter");
      assertTrue(filtered("3000").contains("\nWARNING: Harmonics 5 through 15 are filtered out.\n"));
      assertTrue(filtered("9000").contains("\nWARNING: Harmonic 15 is filtered out.\n"));
      // A single harmonic is named alone, and several are named as a range.
      assertTrue(filtered("100").contains("\nWARNING: Harmonics 1 through 15 are filtered out.\n"));
   }

   @Test
   public void graphOptionsReplotAtOnce() {
      compute(() -> SwingDriver.button(gui, "Compute").doClick());
      final FFTGraph graph = SwingDriver.find(gui, FFTGraph.class, g -> true);
      final int white = 0xFFFFFF;
      final int green = 0x00FF00;

      // Split view: the bit wave below the middle, the FFT curve above it.
      BufferedImage image = paint(graph);
      final int middle = image.getHeight() / 2;
      assertEquals(0, count(image, white, 0, middle));
      assertTrue(count(image, white, middle, image.getHeight()) > 0);
      assertTrue(count(image, green, 0, middle) > 0);
      assertEquals(0, count(image, green, middle, image.getHeight()));

      // Overlay draws the bit wave in the upper half as well.
      SwingDriver.click(gui, "Overlay Graphs");
      image = paint(graph);
      assertTrue(count(image, white, 0, middle) > 0);

      SwingDriver.click(gui, "Show FFT Graph");
      image = paint(graph);
      assertEquals(0, count(image, green, 0, image.getHeight()));
      assertTrue(count(image, white, 0, image.getHeight()) > 0);

      // With the bit graph off and the FFT graph back on, only green remains.
      SwingDriver.click(gui, "Show Bit Graph");
      SwingDriver.click(gui, "Show FFT Graph");
      image = paint(graph);
      assertEquals(0, count(image, white, 0, image.getHeight()));
      assertTrue(count(image, green, 0, image.getHeight()) > 0);
   }

   @Test
   public void mainOpensTheWindowWithTheDefaults() {
      // main opens a second window next to the one from open(), so the test waits for two and
      // takes the one that is not gui.
      GUI.main(new String[0]);
      SwingDriver.waitFor(() -> SwingDriver.openGuis().size() == 2);
      final List<GUI> guis = SwingDriver.openGuis();
      final GUI started = guis.get(0) == gui ? guis.get(1) : guis.get(0);
      SwingDriver.waitFor(started::isVisible);
      assertEquals(TITLE, started.getTitle());
      assertEquals("a", SwingDriver.field(started, "ASCII Character:").getText());
      assertEquals("128", SwingDriver.field(started, "Sample Size (n):").getText());
      assertEquals("0.01", SwingDriver.field(started, "Period (sec):").getText());
      assertEquals("15", SwingDriver.field(started, "Coefficients:").getText());
   }

   /**
    * Presses, waits for the worker to finish, and returns the Calculations text.
    */
   private String compute(final Runnable press) {
      // The status is reset in the same event dispatch task as the press, so the wait below cannot
      // see an "Elapsed time:" text left from an earlier run.
      SwingDriver.onEdt(() -> {
         status.setText("Processing...");
         press.run();
         return null;
      });
      SwingDriver.waitFor(() -> status.getText().startsWith("Elapsed time:"));
      return SwingDriver.onEdt(results::getText);
   }

   private String filtered(final String frequency) {
      return compute(() -> {
         SwingDriver.field(gui, "Filter Frequency (Hz):").setText(frequency);
         SwingDriver.button(gui, "Compute").doClick();
      });
   }

   /**
    * Enters the text, presses Compute, reads and closes the Error dialog, then checks that the
    * field at fault is selected.
    */
   private void assertRejected(final String label, final String text, final String faultLabel,
                               final String message) {
      // invokeLater rather than onEdt, because the modal Error dialog would block invokeAndWait
      // until it is closed; the test thread polls for the dialog instead.
      SwingUtilities.invokeLater(() -> {
         SwingDriver.field(gui, label).setText(text);
         SwingDriver.button(gui, "Compute").doClick();
      });
      SwingDriver.waitFor(() -> errorDialog() != null);
      final JDialog dialog = SwingDriver.onEdt(this::errorDialog);
      assertEquals(message, SwingDriver.find(dialog, JOptionPane.class, p -> true).getMessage());
      SwingDriver.click(dialog, "OK");
      // The field is selected only after the dialog closes, so the selection is checked once the
      // dialog is gone.
      SwingDriver.waitFor(() -> errorDialog() == null);
      final JTextField fault = SwingDriver.field(gui, faultLabel);
      // Selection from 0 to the text length marks the whole field as selected.
      SwingDriver.waitFor(() -> fault.getSelectionStart() == 0
            && fault.getSelectionEnd() == fault.getText().length());
   }

   /**
    * Returns the first showing JDialog titled Error, or null when none is open.
    */
   private JDialog errorDialog() {
      for (final Window window : Window.getWindows()) {
         if (window instanceof JDialog && window.isShowing()
               && "Error".equals(((JDialog) window).getTitle())) {
            return (JDialog) window;
         }
      }
      return null;
   }

   private static BufferedImage paint(final FFTGraph graph) {
      return SwingDriver.onEdt(() -> {
         final BufferedImage image = new BufferedImage(graph.getWidth(), graph.getHeight(),
               BufferedImage.TYPE_INT_RGB);
         // Painting into the image's Graphics draws the graph at its current size without using
         // the screen.
         graph.paint(image.getGraphics());
         return image;
      });
   }

   /**
    * Counts rows fromY up to but not including toY, over the full width.
    */
   private static int count(final BufferedImage image, final int rgb, final int fromY,
                            final int toY) {
      int n = 0;
      for (int y = fromY; y < toY; y++) {
         for (int x = 0; x < image.getWidth(); x++) {
            // The mask drops the alpha byte that getRGB includes, so only the colour is compared.
            if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) {
               n++;
            }
         }
      }
      return n;
   }
}
