/*
 * Builds an ApplicationStarter on the event dispatch thread with a stub page and calls init, then
 * checks the content pane colour and what Start FFT opens. The stub answers only the background
 * parameter. Open FFT windows are counted through SwingDriver.openGuis, which lists displayable
 * GUI windows. Every window is disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The applet start, with the test in the host's part: it hands in the page parameters and calls
 * init, then the user presses Start FFT.
 */
@SuppressWarnings("deprecation")
public class ApplicationStarterTest {

   @After
   public void close() {
      // Without this, a GUI left open by one test would be counted by openGuis in the next.
      SwingDriver.disposeAll();
   }

   @Test
   public void backgroundComesFromThePageParameter() {
      assertEquals(new Color(255, 128, 0), start("#FF8000").getContentPane().getBackground());
      // A missing parameter and the four-digit "#FF80" both leave the background white.
      assertEquals(Color.white, start(null).getContentPane().getBackground());
      assertEquals(Color.white, start("#FF80").getContentPane().getBackground());
   }

   @Test
   public void startFftOpensOneWindowAndClosingLetsTheNextPressOpenANewOne() {
      final ApplicationStarter starter = start(null);
      SwingDriver.click(starter.getContentPane(), "Start FFT");
      List<GUI> guis = SwingDriver.openGuis();
      assertEquals(1, guis.size());
      final GUI first = guis.get(0);
      assertTrue(first.isVisible());

      // A second press while the first window is open must not add a window.
      SwingDriver.click(starter.getContentPane(), "Start FFT");
      assertEquals(List.of(first), SwingDriver.openGuis());

      // WINDOW_CLOSING is what the title bar close button sends; the window must then be disposed
      // and not just hidden, or openGuis would still count it.
      SwingDriver.onEdt(() -> {
         first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING));
         return null;
      });
      assertFalse(first.isDisplayable());
      assertEquals(0, SwingDriver.openGuis().size());

      SwingDriver.click(starter.getContentPane(), "Start FFT");
      guis = SwingDriver.openGuis();
      assertEquals(1, guis.size());
      // After a close, the press builds a new window instead of showing the old one again.
      assertNotSame(first, guis.get(0));
   }

   /**
    * A null background makes the stub report the parameter as absent.
    */
   private static ApplicationStarter start(final String background) {
      return SwingDriver.onEdt(() -> {
         final ApplicationStarter starter = new ApplicationStarter();
         starter.setStub(new AppletStub() {
            @Override
            public String getParameter(final String name) {
               return "background".equals(name) ? background : null;
            }

            @Override
            public boolean isActive() {
               return true;
            }

            @Override
            public URL getDocumentBase() {
               return null;
            }

            @Override
            public URL getCodeBase() {
               return null;
            }

            @Override
            public AppletContext getAppletContext() {
               return null;
            }

            @Override
            public void appletResize(final int width, final int height) {
            }
         });
         // init comes after setStub because the parameters are read through the stub.
         starter.init();
         return starter;
      });
   }
}
