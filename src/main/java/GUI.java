import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * Invokes the GUI interface of the FFT Character Bit Patterns application.
 */
public class GUI extends JFrame implements FocusListener,
                                           ItemListener,
                                           KeyListener {

   private static final long serialVersionUID = 1L;

   /**
    * App can handle up to (and including) 2^13 sample elements.
    */
   private static final int MAX_SAMPLE_SIZE = 8192;

   /**
    * Used to format the frequency of the discrete harmonics.
    */
   private static final DecimalFormat FREQ_FORMAT = new DecimalFormat("#,##0.00");

   /**
    * Used to format the coefficients of each harmonic including the constant
    * term.
    */
   private static final DecimalFormat COEF_FORMAT = new DecimalFormat("#,##0.00000");

   /**
    * Used to format the elapsed run time.
    */
   private static final DecimalFormat TIME_FORMAT = new DecimalFormat("###,##0.000");

   /**
    * Reference to start this GUI (if the caller was another GUI).
    */
   private final ApplicationStarter applicationStarter;

   /**
    * Cursor when after computation is performed.
    */
   private final Cursor defaultCursor;

   /**
    * Cursor while doing the computation.
    */
   private final Cursor waitCursor;

   /**
    * Graph of the FFT result.
    */
   private final FFTGraph graph;
   
   /**
    * Display the spectrum en lieu of coefficients.
    */
   private final FFTSpectrum spectrum;

   /**
    * Run the FFT.
    */
   private final JButton computeButton;

   /**
    * Filter out frequencies?
    */
   private final JCheckBox filterBox;

   /**
    * Overlay IFFT on x-values?
    */
   private final JCheckBox overlayBox;

   /**
    * If overlayBox is selected, then show IFFT?
    */
   private final JCheckBox showFFTBox;
   
   /**
    * If overlayBox is selected, then show normal graph?
    */
   private final JCheckBox showNormalBox;

   /**
    * Displays the elapsed run time.
    */
   private final JLabel statusLabel;

   /**
    * Contains the discrete FFT coefficients.
    */
   private final JTextArea resultsArea;

   /**
    * Character to decompose. This GUI excepts a single ASCII character.
    */
   private final JTextField characterField;

   /**
    * Sample size.
    */
   private final JTextField sizeField;

   /**
    * Period of the sum of harmonics.
    */
   private final JTextField periodField;

   /**
    * Number of FFT coefficients.
    */
   private final JTextField coefField;

   /**
    * Filter frequency for signal attenuation.
    */
   private final JTextField filterField;

   /**
    * Single ASCII character to decompose.
    */
   private char character;

   /**
    * The period of the signal.
    */
   private double period;

   /**
    * Remove frequencies above this value.
    */
   private double filterFreq = 3000;

   /**
    * Number of sample points.
    */
   private int sampleSize;

   /**
    * Max harmonic to compute.
    */
   private int coefficients;

   /**
    * Same as coefficients unless filtering is selected.
    */
   private int numberOfHarmonics;

   /**
    * x coordinates of the discrete time graph (normal).
    */
   private double[] x;

   /**
    * y coordinates of this character's bar graph (normal).
    */
   private double[] y;

   /**
    * y coordinates after the Inverse FFT.
    */
   private double[] yfft;

   /**
    * GUI constructor. Initializes and invokes the GUI components.
    * 
    * @param starter
    *           the reference to the top-level GUI (may be null if this GUI was
    *           invoked directly).
    */
   public GUI(final ApplicationStarter starter) {
      super("Discrete FFT for Character Bit Patterns");

      applicationStarter = starter;

      defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
      waitCursor = new Cursor(Cursor.WAIT_CURSOR);

      // Construct the JPanel for the text input fields.
      characterField = new JTextField(10);
      // Every text field gets this frame as focus and key listener, so entering a field selects
      // its text, and Enter in any field runs the computation.
      characterField.addFocusListener(this);
      characterField.addKeyListener(this);
      characterField.setText("a");

      sizeField = new JTextField(10);
      sizeField.addFocusListener(this);
      sizeField.addKeyListener(this);
      // The defaults pass validation together: 15 coefficients is within half of 128 samples (64),
      // and 0.01 s is positive.
      sizeField.setText("128");

      periodField = new JTextField(10);
      periodField.addFocusListener(this);
      periodField.addKeyListener(this);
      periodField.setText("0.01");

      coefField = new JTextField(10);
      coefField.addFocusListener(this);
      coefField.addKeyListener(this);
      coefField.setText("15");

      filterField = new JTextField(10);
      filterField.addFocusListener(this);
      filterField.addKeyListener(this);
      // Shows the default cutoff as "3000.0"; filterFreq keeps this value until a filtered run
      // parses the field.
      filterField.setText(Double.toString(filterFreq));

      final JPanel fieldsPanel = new JPanel();
      fieldsPanel.setLayout(new GridBagLayout());

      final GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(0, 5, 0, 5);
      c.gridwidth = 1;
      c.weightx = 0;
      c.fill = GridBagConstraints.HORIZONTAL;

      JLabel label = new JLabel("ASCII Character:");
      label.setDisplayedMnemonic('A');
      label.setLabelFor(characterField);
      fieldsPanel.add(label, c);

      // REMAINDER ends the grid row, so each label and its field share one row, and the field
      // column takes all extra width through weightx.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 100;
      c.fill = GridBagConstraints.HORIZONTAL;
      fieldsPanel.add(characterField, c);

      // Reset for the next label so the label column does not stretch; fill stays HORIZONTAL from
      // above.
      c.gridwidth = 1;
      c.weightx = 0;

      label = new JLabel("Sample Size (n):");
      label.setDisplayedMnemonic('S');
      label.setLabelFor(sizeField);
      fieldsPanel.add(label, c);

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 100;
      c.fill = GridBagConstraints.HORIZONTAL;
      fieldsPanel.add(sizeField, c);

      c.gridwidth = 1;
      c.weightx = 0;

      label = new JLabel("Period (sec):");
      label.setDisplayedMnemonic('P');
      label.setLabelFor(periodField);
      fieldsPanel.add(label, c);

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 100;
      c.fill = GridBagConstraints.HORIZONTAL;
      fieldsPanel.add(periodField, c);

      c.gridwidth = 1;
      c.weightx = 0;

      label = new JLabel("Coefficients:");
      label.setDisplayedMnemonic('e');
      label.setLabelFor(coefField);
      fieldsPanel.add(label, c);

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 100;
      c.fill = GridBagConstraints.HORIZONTAL;
      fieldsPanel.add(coefField, c);

      c.gridwidth = 1;
      c.weightx = 0;

      label = new JLabel("Filter Frequency (Hz):");
      label.setDisplayedMnemonic('H');
      label.setLabelFor(filterField);
      fieldsPanel.add(label, c);

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 100;
      c.fill = GridBagConstraints.HORIZONTAL;
      fieldsPanel.add(filterField, c);

      filterBox = new JCheckBox("Apply Filter");
      filterBox.setMnemonic('r');
      
      computeButton = new JButton("Compute");
      computeButton.setMnemonic('C');
      computeButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(final ActionEvent event) {
            if (getFieldsFromForm()) {
               // A SwingWorker runs only once, so every computation needs a new instance.
               new FFTWorker().execute();
            }
         }
      });

      final JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout());
      buttonPanel.add(filterBox);
      buttonPanel.add(computeButton);

      final JPanel userInputPanel = new JPanel();
      userInputPanel.setLayout(new BorderLayout());
      userInputPanel.add(fieldsPanel, BorderLayout.NORTH);
      userInputPanel.add(buttonPanel, BorderLayout.SOUTH);
      userInputPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
            "User Input"));
       
      spectrum = new FFTSpectrum();
      
      final JPanel spectrumPanel = new JPanel();
      spectrumPanel.setLayout(new GridBagLayout());
      // The same constraints object is reused for every panel, so each panel sets every value it
      // relies on.
      c.insets = new Insets(0, 5, 5, 5);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 100;
      c.weighty = 100;
      c.fill = GridBagConstraints.BOTH;
      spectrumPanel.add(spectrum, c);
      spectrumPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
            "Spectrum (RMS Amplitudes)"));    

      final JPanel topPanel = new JPanel();
      topPanel.setLayout(new GridLayout(1, 2));
      topPanel.add(userInputPanel);
      topPanel.add(spectrumPanel);

      resultsArea = new JTextArea();
      resultsArea.setEditable(false);
      resultsArea.setBackground(Color.WHITE);
      resultsArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

      final JPanel resultsPanel = new JPanel();
      resultsPanel.setLayout(new GridBagLayout());
      c.insets = new Insets(0, 5, 5, 5);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 100;
      c.weighty = 100;
      c.fill = GridBagConstraints.BOTH;
      resultsPanel.add(new JScrollPane(resultsArea), c);
      resultsPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
            "Calculations"));

      overlayBox = new JCheckBox("Overlay Graphs", false);
      overlayBox.setMnemonic('O');
      overlayBox.addItemListener(this);
      
      showFFTBox = new JCheckBox("Show FFT Graph", true);
      showFFTBox.setMnemonic('F');
      showFFTBox.addItemListener(this);
      
      showNormalBox = new JCheckBox("Show Bit Graph", true);
      showNormalBox.setMnemonic('B');
      showNormalBox.addItemListener(this);

      final JPanel optionsPanel = new JPanel();
      optionsPanel.setLayout(new GridBagLayout());
      
      c.insets = new Insets(0, 0, 0, 0);
      c.gridwidth = 1;
      c.weightx = 0;
      c.weighty = 0;
      c.fill = GridBagConstraints.NONE;
      
      optionsPanel.add(overlayBox);
      optionsPanel.add(showFFTBox);
      c.gridwidth = GridBagConstraints.REMAINDER;
      optionsPanel.add(showNormalBox);
      
      graph = new FFTGraph();

      final JPanel graphPanel = new JPanel();
      graphPanel.setLayout(new GridBagLayout());
      c.insets = new Insets(0, 5, 5, 5);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 100;
      c.weighty = 100;
      c.fill = GridBagConstraints.BOTH;
      graphPanel.add(graph, c);
      
      // The check box row keeps its natural height; only the graph grows vertically.
      c.weighty = 0;
      graphPanel.add(optionsPanel, c);
      
      graphPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
            "Discrete Fourier Decomposition"));

      final JPanel bottomPanel = new JPanel();
      bottomPanel.setLayout(new GridLayout(1, 2));
      bottomPanel.add(resultsPanel);
      bottomPanel.add(graphPanel);

      // Setup the status bar.
      statusLabel = new JLabel("Elapsed time: 0.0 s",
                               SwingConstants.RIGHT);

      final JPanel statusPanel = new JPanel();
      statusPanel.setLayout(new GridBagLayout());
      statusPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
      c.insets = new Insets(0, 0, 2, 5);
      // c still holds weightx 100 and fill BOTH from the graph panel, so the label spans the bar
      // and its right alignment puts the text at the right edge.
      statusPanel.add(statusLabel, c);

      // Construct the main GUI container.
      final Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(topPanel, BorderLayout.PAGE_START);
      contentPane.add(bottomPanel, BorderLayout.CENTER);
      contentPane.add(statusPanel, BorderLayout.PAGE_END);

      // Closing goes through ClosingWindowListener, so doApplicationClosing runs instead of a
      // default close.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

      addWindowListener(new ClosingWindowListener(this));

      final Dimension dim = new Dimension(760, 525);
      setMinimumSize(dim);
      setPreferredSize(dim);

      setLocationRelativeTo(null);
      setVisible(true);
   }

   /**
    * Starts this GUI directly, with no starter, so closing the window ends the
    * program.
    * 
    * @param args
    *           not used.
    */
   public static void main(final String[] args) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            new GUI(null);
         }
      });
   }

   /**
    * Allow this application to exit gracefully, either through the starter
    * or by exiting the JVM.
    * 
    * @param parent
    *           reference to this form's JFrame.
    */
   private void doApplicationClosing(final JFrame parent) {
      // With a starter, closing is handed to it and the JVM is not exited here; without one, this
      // window is the whole application.
      if (applicationStarter != null) {
         applicationStarter.close();
      } else {
         System.exit(0);
      }
   }

   /**
    * Returns the maximum harmonic that passes the filter threshold.
    * 
    * @return if filtering is selected, then the last harmonic before the
    *         cutoff frequency (f = 2*pi*harmonic/T) is returned; otherwise
    *         return the specified harmonic.
    */
   private int getNumberOfHarmonics() {
      if (filterBox.isSelected()) {
         // Cutoff test uses 2*pi*h/T, the same value printed as each harmonic's frequency. This
         // equals ceil(f*T/(2*pi) - 1). For f = 3000 and T = 0.01, 30/(2*pi) = 4.77, so harmonic =
         // 4 (2513.27), and harmonic 5 (3141.59) lies above the cutoff. A harmonic exactly at the
         // cutoff is excluded. Because f >= 1 and T > 0, the result is never below 0.
         final int harmonic = (int) Math.ceil((filterFreq * period - 2 * Math.PI)
               / (2 * Math.PI));
         // Filtering can only lower the count, never raise it above the requested coefficients.
         if (harmonic > coefficients) {
            return coefficients;
         } else {
            return harmonic;
         }
      }
      return coefficients;
   }

   /**
    * Initialize the private data variables from the data entered on the GUI.
    * 
    * @return When true, the data is syntactically correct and it ready to be
    *         processed. Otherwise, error messages are results, this method
    *         returns false, and the GUI is setup to receive new input.
    */
   private boolean getFieldsFromForm() {
      final String charStr = characterField.getText().trim();
      if (charStr.length() == 0) {
         characterField.selectAll();
         characterField.requestFocus();
         new MessageBox(this, "Error", "ASCII character required.", JOptionPane.ERROR_MESSAGE);
         return false;
      }
      if (charStr.length() > 1) {
         characterField.selectAll();
         characterField.requestFocus();
         new MessageBox(this, "Error", "Enter a single ASCII character.",
               JOptionPane.ERROR_MESSAGE);
         return false;
      }
      // Any single character passes this check, not only ASCII. The trimmed value is written back
      // to the field.
      character = charStr.charAt(0);
      characterField.setText(Character.toString(character));

      final String sizeStr = sizeField.getText().trim();
      if (sizeStr.length() == 0) {
         sizeField.selectAll();
         sizeField.requestFocus();
         new MessageBox(this, "Error", "Sample size required.", JOptionPane.ERROR_MESSAGE);
         return false;
      }
      try {
         sampleSize = Integer.parseInt(sizeStr);
      } catch (final NumberFormatException e) {
         sizeField.selectAll();
         sizeField.requestFocus();
         new MessageBox(this, "Error", "Invalid numeric format.", JOptionPane.ERROR_MESSAGE);
         return false;
      }
      if (!Utility.isPowerOfTwo(sampleSize)) {
         sizeField.selectAll();
         sizeField.requestFocus();
         new MessageBox(this, "Error", "Sample size must be a power of two.",
               JOptionPane.ERROR_MESSAGE);
         return false;
      }
      // Together with the later coefficients check, the accepted sizes are 2, 4, ..., 8192.
      if (sampleSize > MAX_SAMPLE_SIZE) {
         sizeField.selectAll();
         sizeField.requestFocus();
         new MessageBox(this, "Error", "Sample size is too large.", JOptionPane.ERROR_MESSAGE);
         return false;
      }
      // Writes back the parsed value, so input such as "0128" shows as "128".
      sizeField.setText(Integer.toString(sampleSize));

      final String timeStr = periodField.getText().trim();
      if (timeStr.length() == 0) {
         periodField.selectAll();
         periodField.requestFocus();
         new MessageBox(this, "Error", "Period required.", JOptionPane.ERROR_MESSAGE);
         return false;
      }
      try {
         period = Double.parseDouble(timeStr);
      } catch (final NumberFormatException e) {
         periodField.selectAll();
         periodField.requestFocus();
         new MessageBox(this, "Error", "Invalid numeric format.", JOptionPane.ERROR_MESSAGE);
         return false;
      }
      if (period <= 0.0) {
         periodField.selectAll();
         periodField.requestFocus();
         new MessageBox(this, "Error", "Period must be greater than 0.", JOptionPane.ERROR_MESSAGE);
         return false;
      }
      // Normalized the same way, so ".01" becomes "0.01".
      periodField.setText(Double.toString(period));

      final String coefStr = coefField.getText().trim();
      if (coefStr.length() == 0) {
         coefField.selectAll();
         coefField.requestFocus();
         new MessageBox(this, "Error", "Number of coefficients required.",
               JOptionPane.ERROR_MESSAGE);
         return false;
      }
      try {
         coefficients = Integer.parseInt(coefStr);
      } catch (final NumberFormatException e) {
         coefField.selectAll();
         coefField.requestFocus();
         new MessageBox(this, "Error", "Invalid numeric format.", JOptionPane.ERROR_MESSAGE);
         return false;
      }
      if (coefficients < 1) {
         coefField.selectAll();
         coefField.requestFocus();
         new MessageBox(this, "Error", "Number of coefficients must be at least 1.",
               JOptionPane.ERROR_MESSAGE);
         return false;
      }
      coefField.setText(Integer.toString(coefficients));

      // The filter field is parsed only when filtering is on. Otherwise its text is ignored,
      // filterFreq keeps its last accepted value, and getNumberOfHarmonics does not read it.
      if (filterBox.isSelected()) {
         final String freqStr = filterField.getText().trim();
         if (freqStr.length() == 0) {
            filterField.selectAll();
            filterField.requestFocus();
            new MessageBox(this, "Error", "Filter frequency required.", JOptionPane.ERROR_MESSAGE);
            return false;
         }
         try {
            filterFreq = Double.parseDouble(freqStr);
         } catch (final NumberFormatException e) {
            filterField.selectAll();
            filterField.requestFocus();
            new MessageBox(this, "Error", "Invalid numeric format.", JOptionPane.ERROR_MESSAGE);
            return false;
         }
         if (filterFreq < 1) {
            filterField.selectAll();
            filterField.requestFocus();
            new MessageBox(this, "Error", "Filter frequency must be at least 1.",
                  JOptionPane.ERROR_MESSAGE);
            return false;
         }
         filterField.setText(Double.toString(filterFreq));
      }

      // Checked last because it depends on two fields. For example, 128 samples allow at most 64
      // coefficients. Fields accepted before a failing check keep their new values.
      if (coefficients > sampleSize / 2) {
         coefField.selectAll();
         coefField.requestFocus();
         new MessageBox(this, "Error",
               "Coefficients must be less than / equal to half the sample size ("
                     + sampleSize / 2 + ").", JOptionPane.ERROR_MESSAGE);
         return false;
      }

      return true;
   }

   /**
    * This method outputs the results of the calculations to resultsArea.
    * 
    * @param realValues
    *           An array containing the real coefficients of the FFT.
    * @param imagValues
    *           An array containing the imaginary components of FFT.
    */
   private void displayResults(final double[] realValues,
                               final double[] imagValues) {
      int harmonic;
      String fcoef;
      final StringBuffer buffer = new StringBuffer();
      buffer.append("Decomposition of '" + character + "', byte-code "
            + Utility.binary8BitCode(character) + ":\n");
      // numberOfHarmonics falls below coefficients only when the filter cut the count. The message
      // picks singular or plural: with 14 of 15 kept, only harmonic 15 is named.
      if (filterBox.isSelected() && numberOfHarmonics < coefficients) {
         if (numberOfHarmonics + 1 == coefficients) {
            buffer.append("WARNING: Harmonic " + coefficients + " is filtered out.\n");
         } else {
            buffer.append("WARNING: Harmonics " + (numberOfHarmonics + 1)
                  + " through " + coefficients + " are filtered out.\n");
         }
      }
      buffer.append("   Constant ");
      final String str = Integer.toString(coefficients);
      // Pads so the "c" lines up with the last digit of the widest harmonic number. With 15
      // coefficients, one space is added here and one before each of harmonics 1 to 9.
      final int constantIndent = str.length() - 1;
      for (int i = 0; i < constantIndent; i++) {
         buffer.append(" ");
      }
      buffer.append("c: ");
      // A space stands in for the minus sign so positive and negative values line up.
      if (realValues[0] >= 0) {
         buffer.append(" ");
      }
      fcoef = COEF_FORMAT.format(realValues[0]);
      buffer.append(fcoef + "\n");
      // Every row up to coefficients is printed, even when filtered. realValues and imagValues
      // need at least coefficients + 1 entries, with index 0 holding the constant term.
      for (harmonic = 1; harmonic <= coefficients; harmonic++) {
         buffer.append("   Harmonic ");
         final String s = Integer.toString(harmonic);
         final int indent = str.length() - s.length();
         for (int j = 0; j < indent; j++) {
            buffer.append(" ");
         }
         buffer.append(harmonic);
         buffer.append(": ");
         // For example, harmonic 1 with T = 0.01 prints 628.32.
         final double harmonicFreq = (2 * Math.PI * harmonic) / period;
         if (realValues[harmonic] >= 0) {
            buffer.append(" ");
         }
         fcoef = COEF_FORMAT.format(realValues[harmonic]);
         buffer.append(fcoef + " cos(" + FREQ_FORMAT.format(harmonicFreq) + " t)");
         // The sign is printed as an operator, so the sine term shows its absolute value.
         if (imagValues[harmonic] < 0) {
            buffer.append(" - ");
         } else {
            buffer.append(" + ");
         }
         fcoef = COEF_FORMAT.format(Math.abs(imagValues[harmonic]));
         buffer.append(fcoef + " sin(" + FREQ_FORMAT.format(harmonicFreq) + " t)");
         // No newline after the last row, so the text does not end with an empty line.
         if (harmonic != coefficients) {
            buffer.append("\n");
         }
      }
      resultsArea.setText(buffer.toString());
      // Scroll back to the top after replacing the text.
      resultsArea.setCaretPosition(0);
   }

   /**
    * Perform the discrete Fourier transformation and then plot the spectrum.
    */
   private void doComputations() {

      // Get the maximum harmonic to consider:
      numberOfHarmonics = getNumberOfHarmonics();

      // Perform the FFT:
      final FFT fft = new FFT(sampleSize, character, numberOfHarmonics, period);

      // Retrieve time-domain and frequency-domain values:
      x = fft.getXValues();
      // Kept in fields so itemStateChanged can replot when a check box changes, without running
      // the FFT again.
      y = fft.getYValues();
      yfft = fft.getYFFTValues();
      final double[] realValues = fft.getRealValues();
      final double[] imagValues = fft.getImagValues();

      // Plot the FFT spectrum (discrete harmonics vs amplitude):
      spectrum.plot(realValues, imagValues, numberOfHarmonics);
      
      // Plot the results (time vs amplitude):
      graph.plot(x, y, yfft, overlayBox.isSelected(), showFFTBox.isSelected(), showNormalBox.isSelected());

      // Display the coefficients:
      displayResults(realValues, imagValues);
   }

   /**
    * Used to select the text field contents when the field gains focus.
    */
   @Override
   public void focusGained(final FocusEvent event) {
      // Only the five text fields register this listener, so the cast holds.
      final JTextField field = (JTextField) event.getSource();
      field.selectAll();
   }

   /**
    * Clears the text field selection when the field loses focus.
    */
   @Override
   public void focusLost(final FocusEvent event) {
      final JTextField field = (JTextField) event.getSource();
      field.select(0, 0);
   }

   /**
    * Runs the decomposition computations when the user presses the enter key.
    */
   @Override
   public void keyPressed(final KeyEvent event) {
      // Matches the Enter key by its key code; every other key is ignored.
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
         if (getFieldsFromForm()) {
            // Reselects the field so the next entry replaces its text.
            final JTextField field = (JTextField) event.getSource();
            field.selectAll();
            new FFTWorker().execute();
         }
      }
   }

   @Override
   public void keyReleased(final KeyEvent event) {
   }

   @Override
   public void keyTyped(final KeyEvent event) {
   }

   /**
    * Called when the calculation is to be performed. The computation runs in
    * done, on the event dispatch thread that owns the components, after the
    * wait cursor and message have been shown.
    */
   class FFTWorker extends SwingWorker<Void, Void> {

      /**
       * Start time in milliseconds.
       */
      private long startTime;

      /**
       * Created on the event dispatch thread, so the wait cursor and message
       * are set there and show until done.
       */
      FFTWorker() {
         statusLabel.setText("Processing...");
         setCursor(waitCursor);
      }

      /**
       * This method records the start time.
       * 
       * @return The results of the doInBackground computation is null.
       */
      @Override public Void doInBackground() {
         // startTime is written here and read in done, which runs after doInBackground returns.
         startTime = System.currentTimeMillis();
         return null;
      }

      /**
       * This method performs the FFT when the background step is done.
       */
      @Override protected void done() {
         // done runs on the event dispatch thread, so the results reach the fields, graphs and
         // text area there, one computation at a time. For example, 1234 ms shows as "1.234 s".
         doComputations();
         final long msecs = System.currentTimeMillis() - startTime;
         statusLabel.setText("Elapsed time: " + TIME_FORMAT.format(msecs / 1000f)
               + " s");
         setCursor(defaultCursor);
      }
   }

   /**
    * Closes the application when the window is closed.
    */
   class ClosingWindowListener implements WindowListener {

      /**
       * The frame this listener is attached to.
       */
      private final JFrame parent;

      public ClosingWindowListener(final JFrame parent) {
         this.parent = parent;
      }

      @Override
      public void windowClosing(final WindowEvent event) {
         doApplicationClosing(parent);
      }

      @Override
      public void windowDeactivated(final WindowEvent event) {
      }

      @Override
      public void windowActivated(final WindowEvent event) {
      }

      @Override
      public void windowDeiconified(final WindowEvent event) {
      }

      @Override
      public void windowIconified(final WindowEvent event) {
      }

      @Override
      public void windowClosed(final WindowEvent event) {
      }

      @Override
      public void windowOpened(final WindowEvent event) {
      }
   }

   /**
    * Called when GUI items are selected.
    */
   @Override
   public void itemStateChanged(final ItemEvent event) {
      // Replots the stored arrays with the current check box states. Before the first computation,
      // x, y and yfft are still null.
      graph.plot(x, y, yfft, overlayBox.isSelected(), showFFTBox.isSelected(), showNormalBox.isSelected());
   }
}
