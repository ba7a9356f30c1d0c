import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Modal message box shown over a frame.
 */
public class MessageBox {

   /**
    * Shows the message and returns when the user closes the box.
    * 
    * @param parent
    *           the frame the box is shown over.
    * @param title
    *           the title of the box.
    * @param message
    *           the message to show.
    * @param type
    *           the JOptionPane message type.
    */
   public MessageBox(final JFrame parent, final String title, final String message,
                     final int type) {
      JOptionPane.showMessageDialog(parent, message, title, type);
   }
}
