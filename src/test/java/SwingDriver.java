import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives Swing windows as a user does: finds components by their labels or text and runs
 * actions on the event dispatch thread.
 */
public class SwingDriver {

   /**
    * Runs the call on the event dispatch thread and returns its result.
    */
   public static <T> T onEdt(final Callable<T> call) {
      final List<T> result = new ArrayList<T>();
      try {
         SwingUtilities.invokeAndWait(() -> {
            try {
               result.add(call.call());
            } catch (final Exception e) {
               throw new RuntimeException(e);
            }
         });
      } catch (final Exception e) {
         throw new RuntimeException(e);
      }
      return result.get(0);
   }

   /**
    * Waits up to ten seconds for the condition, checked on the event dispatch thread.
    */
   public static void waitFor(final Callable<Boolean> condition) {
      final long end = System.currentTimeMillis() + 10000;
      while (!onEdt(condition)) {
         if (System.currentTimeMillis() > end) {
            throw new AssertionError("timed out");
         }
         try {
            Thread.sleep(20);
         } catch (final InterruptedException e) {
            throw new RuntimeException(e);
         }
      }
   }

   /**
    * First component of the type under root that matches, or null.
    */
   public static <T extends Component> T find(final Container root, final Class<T> type,
                                              final Predicate<T> match) {
      for (final Component child : root.getComponents()) {
         if (type.isInstance(child) && match.test(type.cast(child))) {
            return type.cast(child);
         }
         if (child instanceof Container) {
            final T found = find((Container) child, type, match);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   /**
    * The text field named by the label with this text.
    */
   public static JTextField field(final Container root, final String label) {
      return (JTextField) find(root, JLabel.class, l -> label.equals(l.getText())).getLabelFor();
   }

   /**
    * The button or check box with this text.
    */
   public static AbstractButton button(final Container root, final String text) {
      return find(root, AbstractButton.class, b -> text.equals(b.getText()));
   }

   /**
    * Clicks the button or check box with this text, on the event dispatch thread.
    */
   public static void click(final Container root, final String text) {
      onEdt(() -> {
         button(root, text).doClick();
         return null;
      });
   }

   /**
    * The FFT windows that are open.
    */
   public static List<GUI> openGuis() {
      final List<GUI> guis = new ArrayList<GUI>();
      for (final Window window : Window.getWindows()) {
         if (window instanceof GUI && window.isDisplayable()) {
            guis.add((GUI) window);
         }
      }
      return guis;
   }

   /**
    * Disposes every window, so no test leaves one open.
    */
   public static void disposeAll() {
      onEdt(() -> {
         for (final Window window : Window.getWindows()) {
            window.dispose();
         }
         return null;
      });
   }
}
