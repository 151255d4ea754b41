/*
 * Holds a text field whose model checks each edit and, when it fails, shows an error dialog and
 * puts back the last accepted text. In number mode the text must parse as a double between the
 * field's negative and positive limits. In all-input mode every edit is accepted. Each constructor
 * except the empty one builds the field with the column width and installs a TextFieldModel that
 * holds the field, mode and limits.
 */
package cl.hvac.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.text.TextModel;

/**
 * BClTextField
 * Text field.
 *
 * <dl>
 * <dt>inputType</dt><dd>: int (0=numbers only, 1=all)</dd>
 * </dl>
 */
public class BClTextField
  extends BTextField
{
  public Type getType() { return TYPE; };
  public static final Type TYPE = Sys.loadType(BClTextField.class);

  public BClTextField()
  {
  }

  /**
   * Passed to BTextField as the visible width in columns.
   */
  public static final int visibleColumns = 12;
  public static final int inputTypeNumber = 0;
  public static final int inputTypeAll = 1;
  /**
   * 9.9999999E07 is 99,999,999, the default upper limit for number input; the negative limit
   * mirrors it.
   */
  public static final double maxPositiveNumber = 9.9999999E07;
  public static final double maxNegativeNumber = -9.9999999E07;

  /**
   * Number input with the default limits.
   */
  public BClTextField(String initialValue)
  {
    super( initialValue, visibleColumns );
    this.setModel(new TextFieldModel(this, inputTypeNumber, maxPositiveNumber, maxNegativeNumber));
  }

  public BClTextField(String initialValue, int inputType)
  {
    super( initialValue, visibleColumns );
    this.setModel(new TextFieldModel(this, inputType, maxPositiveNumber, maxNegativeNumber));
  }

  public BClTextField(String initialValue, int inputType, double maxPositiveNumber, double maxNegativeNumber)
  {
    super( initialValue, visibleColumns );
    this.setModel(new TextFieldModel(this, inputType, maxPositiveNumber, maxNegativeNumber));
  }

  /**
   * Keeps lastValidText in step with the field so a failed edit can be reverted.
   */
  protected class TextFieldModel extends TextModel {
    protected TextFieldModel()
    {
    }

    protected TextFieldModel(BTextField txtField, int inputType, double maxPositiveNumber, double maxNegativeNumber)
    {
      this.textField = txtField;
      this.inputType = inputType;
      this.maxPositiveNumber = maxPositiveNumber;
      this.maxNegativeNumber = maxNegativeNumber;
      // The starting text becomes the first restore point without being checked.
      this.lastValidText = txtField.getText();
    }
    /**
     * Empty text skips all checks, is accepted and becomes the restore point. For example, "1e9"
     * parses to 1.0E9, which is above 99,999,999, so it gets the range message. "abc" makes
     * parseDouble throw, so it gets the numbers-only message.
     */
    protected void textModified()
    {
        boolean isOK = true;
        String textInput = this.textField.getText();
        String errorMsg = "";
        if (textInput.length() > 0) {
            if (inputType == inputTypeNumber) {
                // A lone "+" or "-" becomes empty and passes, so a sign can be typed first.
                // Any other sign is kept, so "-5" is range-checked as -5.
                if (textInput.equals("-") || textInput.equals("+")) {
                    textInput = ""; // a lone sign is not parsed
                }
                try {
                    if (textInput.length() > 0) {
                        // parseDouble also accepts exponent forms, so "1e3" passes as 1000.
                        double dTxt = Double.parseDouble(textInput);
                        if ( dTxt < maxNegativeNumber || dTxt > maxPositiveNumber) {
                            isOK = false;
                            errorMsg = "invalid input: out of range. input value should be within <"+maxNegativeNumber+" , "+maxPositiveNumber+">";
                        }
                    }
                }
                catch (Exception ex) {
                    isOK = false;
                    errorMsg = "invalid input: only numbers are allowed!";
                }
            }

            // reject the edit
            if (isOK == false) {
                BDialog.open( textField, "Error", errorMsg, 1 );
                // Restores the text as it was after the last accepted edit.
                this.textField.setText( lastValidText );
            }
        }
        if (isOK) {
            // Reads the field again and does not reuse textInput, so a lone sign is stored as
            // typed and not as the cleared copy.
            lastValidText = this.textField.getText();
        }
    }

    private String lastValidText = "";
    private BTextField textField = null;
    private int inputType = inputTypeAll;
    private double maxPositiveNumber = BClTextField.maxPositiveNumber;
    private double maxNegativeNumber = BClTextField.maxNegativeNumber;
  } // TextModel

}
