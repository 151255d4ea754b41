/*
 * Builds and runs a Workbench editor for one sequence's settings: an X-max range field, three
 * figures and twelve X/Y text fields arranged as point pairs a1/b1, a2/b2 and a3/b3. Data moves in
 * three directions. loadSequenceSettings copies sequence properties into the fields. onOkPressed
 * validates the fields and pushes them into the three BSequenceFigure instances. doSaveValue
 * writes validated fields back to the sequence. Figures report dragged points through the
 * sequenceFigureChanged action, and doSequenceFigureChanged copies those points back into the
 * fields. The text fields and the figures are shared instance state, and both doLoadValue and
 * createContents must run before any handler touches the figures.
 */
package cl.hvac.ui;

import cl.hvac.BSequence;
import cl.hvac.util.BHvacLexicon;

import java.util.Arrays;

import javax.baja.gx.BSize;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.commands.ReflectCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Workbench view used to edit the settings of a sequence.
 */
/*
   The doLoadValue method initializes the view and the
   doSaveValue method writes the edited values back to the sequence.
 */
public class BSequenceView
  extends BWbComponentView
{

  /**
   *  This method is called when the view is loaded.
   *  It builds the view and links the text field events.
   */

  @Override
  public void doLoadValue(BObject value, Context cx)
    throws Exception
  {

    // A null value fails the null check and aborts loading with an exception. A value of another
    // type fails earlier, at the cast.
    this.sequence = (BSequence)value;
    if (this.sequence == null)
    {
      throw new Exception("agent not applicable");
    }

    //  Crea el editor del view
    BGridPane gridPane = new BGridPane(1);
    gridPane.setHalign(BHalign.center);


    // Creacion del Canvas (Lienzo)
    BCanvasPane canvasPane = new BCanvasPane();
    canvasPane.setHalign(BHalign.left);
    // The outer canvas takes the whole dialog size, 860 by 500. The content grid and the button
    // row are stacked under it in a one-column grid.
    canvasPane.setViewSize(BSize.make(widthDialog, heightDialog));
   
    // createContents reads sequence.getName() for its border title, so it has to run after the
    // field above is assigned.
    BGridPane mainGP = createContents();
    BGridPane buttonsPane = createButtons();
    buttonsPane.setHalign(BHalign.left);


    canvasPane.add(null, mainGP);

    gridPane.add(null, canvasPane);
    gridPane.add(null, buttonsPane);

    setContent(gridPane);

    loadSequenceSettings();
    // Running the OK logic at load validates the freshly loaded text and sends it to the figures,
    // so they start drawn with the stored values. Any X value above X max is also clamped here.
    this.onOkPressed();

    // Solo despues de cargar los datos iniciales se pone listener a los TF
    linkTo(Xa1TF,BTextEditor.textModified, setModified);
    linkTo(Xb1TF,BTextEditor.textModified, setModified);
    linkTo(Xa2TF,BTextEditor.textModified, setModified);
    linkTo(Xb2TF,BTextEditor.textModified, setModified);
    linkTo(Xa3TF,BTextEditor.textModified, setModified);
    linkTo(Xb3TF,BTextEditor.textModified, setModified);

    linkTo(Ya1TF,BTextEditor.textModified, setModified);
    linkTo(Yb1TF,BTextEditor.textModified, setModified);
    linkTo(Ya2TF,BTextEditor.textModified, setModified);
    linkTo(Yb2TF,BTextEditor.textModified, setModified);
    linkTo(Ya3TF,BTextEditor.textModified, setModified);
    linkTo(Yb3TF,BTextEditor.textModified, setModified);

    linkTo(XMaxTF,BTextEditor.textModified, setModified);

    // Text edits raise setModified, and this link turns that into a call to setModifiedHandler,
    // which enables the OK, Cancel and Save buttons.
    linkTo(this,setModified,setModifiedHandler);

    // Starts with all three buttons disabled and clears the modified flag set by the load above,
    // so opening the view does not count as an unsaved edit.
    enableButtons(false);
   

  }

  /**
   * Two-column layout: on the left a bordered "range" box holding only the X max field, on the
   * right the three figure canvases above the bordered table of point fields.
   */
  private BGridPane createContents()
  {
  	// gridpane principal que contiene el figure y los botones de cada figure
    BGridPane sequenceGridPane = new BGridPane();
    
    // Gridpane que contiene los rangos y las figuras
    BGridPane rangeFigurePane = new BGridPane(2);
	rangeFigurePane.setColumnGap(12.00D);

  	// Gridpane de rangos
  	BGridPane rangePane = new BGridPane(1);
  	rangePane.setRowGap(250.00D);
  	BGridPane xPane = new BGridPane(2);
  	xPane.add(null, new BLabel("X max"));
  	xPane.add(null, XMaxTF);
  	rangePane.add(null, xPane);
  	BBorderPane rangeBorderPane = new BBorderPane(rangePane, BHvacLexicon.RANGE);

	//Gridpane que contiene los Figure y los botones de settings(Para la actualización de datos en la tabla )
  	BGridPane figurePane = new BGridPane(1);
    figurePane.setHalign(BHalign.center);
    figurePane.setValign(BValign.center);
  	BGridPane yOutPane = new BGridPane(3);
  	yOutPane.setColumnGap(5.00D);

  	//Canvas que contienen los Figures
	BCanvasPane canvasPane1 = new BCanvasPane();
	// Each figure gets its own fixed 190 by 300 canvas, and the three canvases sit side by side in
	// the three-column yOutPane.
	canvasPane1.setViewSize(BSize.make(190.00D, 300.00D));
	BCanvasPane canvasPane2 = new BCanvasPane();
	canvasPane2.setViewSize(BSize.make(190.00D, 300.00D));
	BCanvasPane canvasPane3 = new BCanvasPane();
	canvasPane3.setViewSize(BSize.make(190.00D, 300.00D));

	// The figures are created with this view so they can call back into it. They are recreated on
	// every call, so createContents must run before any OK, Cancel, save or figure-change handler
	// dereferences them.
	this.sequenceFigure1 = new BSequenceFigure(this);
	canvasPane1.add(null, sequenceFigure1);
	this.sequenceFigure2 = new BSequenceFigure(this);
	canvasPane2.add(null, sequenceFigure2);
	this.sequenceFigure3 = new BSequenceFigure(this);
	canvasPane3.add(null, sequenceFigure3);

	BBorderPane borderPane = new BBorderPane(yOutPane, BHvacLexicon.VIEW);
	figurePane.add(null, borderPane);
	BBorderPane borderPane1 = new BBorderPane(canvasPane1, BHvacLexicon.Y1);
	yOutPane.add(null, borderPane1);
	BBorderPane borderPane2 = new BBorderPane(canvasPane2, BHvacLexicon.Y2);
	yOutPane.add(null, borderPane2);
	BBorderPane borderPane3 = new BBorderPane(canvasPane3, BHvacLexicon.Y3);
	yOutPane.add(null, borderPane3);	

  	//Gridpane que contiene los botones
  	BGridPane settingsBtns = getSettingsBtns();
  	BBorderPane settingsBorderPane = new BBorderPane(settingsBtns, BHvacLexicon.SETTINGS);
  	figurePane.add(null, settingsBorderPane);

	rangeFigurePane.add(null, rangeBorderPane);
	rangeFigurePane.add(null, figurePane);
	BBorderPane seqGridBorderPane = new BBorderPane(rangeFigurePane, sequence.getName());
	sequenceGridPane.add(null, seqGridBorderPane);
	  
	
    
    return sequenceGridPane;
  }

  /**
   * Six columns, one per point (a1, b1, a2, b2, a3, b3), each holding its X field, its Y field and
   * a caption. Only the a1 column has two sub-columns, so the "X" and "Y" row labels appear once
   * at the far left and the other columns line up with its rows.
   */
  private BGridPane getSettingsBtns()
  {
  	BGridPane SettingsBtns = new BGridPane(6);
  	SettingsBtns.setHalign(BHalign.center);
	BGridPane a1Pane = new BGridPane(2);
	a1Pane.add(null, new BLabel("X"));
	a1Pane.add(null, Xa1TF);
	a1Pane.add(null, new BLabel("Y"));
	a1Pane.add(null, Ya1TF);
	a1Pane.add(null, new BLabel("a1"));

	BGridPane b1Pane = new BGridPane(1);
	b1Pane.add(null, Xb1TF);
	b1Pane.add(null, Yb1TF);
	b1Pane.add(null, new BLabel("b1"));

	BGridPane a2Pane = new BGridPane(1);
	a2Pane.add(null, Xa2TF);
	a2Pane.add(null, Ya2TF);
	a2Pane.add(null, new BLabel("a2"));

	BGridPane b2Pane = new BGridPane(1);
	b2Pane.add(null, Xb2TF);
	b2Pane.add(null, Yb2TF);
	b2Pane.add(null, new BLabel("b2"));

	BGridPane a3Pane = new BGridPane(1);
	a3Pane.add(null, Xa3TF);
	a3Pane.add(null, Ya3TF);
	a3Pane.add(null, new BLabel("a3"));

	BGridPane b3Pane = new BGridPane(1);
	b3Pane.add(null, Xb3TF);
	b3Pane.add(null, Yb3TF);
	b3Pane.add(null, new BLabel("b3"));    

	// Se agrega a la tabla de datos de la figura todos los grid pane
	final double xColumnGap = 19.00D;
	SettingsBtns.setColumnGap(xColumnGap);
	SettingsBtns.add(null, a1Pane);
	SettingsBtns.add(null, b1Pane);
	SettingsBtns.add(null, a2Pane);
	SettingsBtns.add(null, b2Pane);
	SettingsBtns.add(null, a3Pane);
	SettingsBtns.add(null, b3Pane);

	return SettingsBtns;
  }

  /**
   * ReflectCommand calls the named method on this view by reflection. The strings "onOkPressed",
   * "onCancelPressed" and "onSavePressed" must therefore match the public method names exactly.
   */
  private BGridPane createButtons()
  {
    //  acciones de los botones ok, cancel y save
	
    BGridPane buttonsPane = new BGridPane(3);
    buttonsPane.setHalign(BHalign.right);

    // agrega los botones
    buttonsPane.add(null, okButton);
    buttonsPane.add(null, cancelButton);
    buttonsPane.add(null, saveButton);

    // define accion para cada boton
    okButton.setCommand(new ReflectCommand(this, "", "onOkPressed"), false, false);;    
	cancelButton.setCommand(new ReflectCommand(this, "", "onCancelPressed"), false, false);;    
    saveButton.setCommand(new ReflectCommand(this, "", "onSavePressed"), false, false);;    
    
    return buttonsPane;
  }

  /**
   * Runs whenever any linked text field changes. It enables the three buttons but does not
   * validate or redraw anything.
   */
  public void doSetModifiedHandler(BWidgetEvent event)
  {
  	enableButtons(true);
  }
  
  /**
   * Disabling also clears the view's modified flag, because disabled buttons mean the fields match
   * what is stored or has just been saved. Enabling leaves the flag alone.
   */
  private void enableButtons(boolean enable)
  {
  	okButton.setEnabled(enable);
  	cancelButton.setEnabled(enable);
  	saveButton.setEnabled(enable);    
  	if(!enable)
  	{
      clearModified();
  	}
	
  }

  /**
   * Columns map to properties in pairs: a1/b1 read A1/A2, a2/b2 read B1/B2, and a3/b3 read C1/C2.
   * doSaveValue writes back with the same mapping, so the two must change together.
   */
  private void loadSequenceSettings()
  {
  	try
  	{
  		// String concatenation prints doubles with a decimal point, so a stored 25 shows as
  		// "25.0". A failure part way leaves the remaining fields with their previous text because
  		// the exception is swallowed.
  		XMaxTF.setText("" + sequence.getSeqXMax());
  		Xa1TF.setText("" + sequence.getSeqA1X());
  		Ya1TF.setText("" + sequence.getSeqA1Y());
  		Xb1TF.setText("" + sequence.getSeqA2X());
  		Yb1TF.setText("" + sequence.getSeqA2Y());
  		Xa2TF.setText("" + sequence.getSeqB1X());
	    Ya2TF.setText("" + sequence.getSeqB1Y());
  		Xb2TF.setText("" + sequence.getSeqB2X());
  		Yb2TF.setText("" + sequence.getSeqB2Y());    
  		Xa3TF.setText("" + sequence.getSeqC1X());
  		Ya3TF.setText("" + sequence.getSeqC1Y());
  		Xb3TF.setText("" + sequence.getSeqC2X());
  		Yb3TF.setText("" + sequence.getSeqC2Y());
  	}catch(Exception e){}
  }
 
  /**
   * Applies the current field values to the figures only. Nothing is written to the sequence and
   * the button state is left as it is.
   */
  public void onOkPressed()
  {
   	// Lo que ocurre cuando se aprieta OK en la parte de abajo de la ventana
   	try
   	{
	   if(!isValidSettings())
	   {
	   	 BDialog.open(this, "Error", "Invalid settings", 1);
	   	 // Invalid input is discarded by reloading the stored values, but the figures are only
	   	 // repainted, not given the reloaded values.
	   	 loadSequenceSettings();
	   	 this.sequenceFigure1.repaint(null);
	   	 this.sequenceFigure2.repaint(null);
	   	 this.sequenceFigure3.repaint(null);
		 return;
	   }	
	   // Every figure gets the same X max and the fixed class-wide Y max of 100. Each figure then
	   // gets its own a/b pair, figure 1 from the a1/b1 fields and so on, before updateSettings
	   // and repaint.
	   sequenceFigure1.setMaxMinSettings(Double.parseDouble(this.XMaxTF.getText()), this.yMax);
		sequenceFigure2.setMaxMinSettings(Double.parseDouble(this.XMaxTF.getText()), this.yMax);
		sequenceFigure3.setMaxMinSettings(Double.parseDouble(this.XMaxTF.getText()), this.yMax);
		sequenceFigure1.setXSettings(Double.parseDouble(this.Xa1TF.getText()), Double.parseDouble(this.Xb1TF.getText()));
		sequenceFigure1.setYSettings(Double.parseDouble(this.Ya1TF.getText()), Double.parseDouble(this.Yb1TF.getText()));
		sequenceFigure2.setXSettings(Double.parseDouble(this.Xa2TF.getText()), Double.parseDouble(this.Xb2TF.getText()));
		sequenceFigure2.setYSettings(Double.parseDouble(this.Ya2TF.getText()), Double.parseDouble(this.Yb2TF.getText()));
		sequenceFigure3.setXSettings(Double.parseDouble(this.Xa3TF.getText()), Double.parseDouble(this.Xb3TF.getText()));
		sequenceFigure3.setYSettings(Double.parseDouble(this.Ya3TF.getText()), Double.parseDouble(this.Yb3TF.getText()));
		
		sequenceFigure1.updateSettings();
		sequenceFigure2.updateSettings();
		sequenceFigure3.updateSettings();
		sequenceFigure1.repaint(null);
		sequenceFigure2.repaint(null);
		sequenceFigure3.repaint(null);
   	}catch(Exception e){}
  }

  /**
   * Reverts both the fields and the figures to the stored sequence values, then disables the
   * buttons. There is no try/catch here, so a parse failure propagates to the command that invoked
   * it.
   */
  public void onCancelPressed()
  {
  	// Lo que ocurre cuando se aprieta CANCEL en la parte de abajo de la ventana
  	loadSequenceSettings();
	sequenceFigure1.setMaxMinSettings(Double.parseDouble(this.XMaxTF.getText()), this.yMax);
	sequenceFigure2.setMaxMinSettings(Double.parseDouble(this.XMaxTF.getText()), this.yMax);
	sequenceFigure3.setMaxMinSettings(Double.parseDouble(this.XMaxTF.getText()), this.yMax);
	sequenceFigure1.setXSettings(Double.parseDouble(this.Xa1TF.getText()), Double.parseDouble(this.Xb1TF.getText()));
	sequenceFigure1.setYSettings(Double.parseDouble(this.Ya1TF.getText()), Double.parseDouble(this.Yb1TF.getText()));
	sequenceFigure2.setXSettings(Double.parseDouble(this.Xa2TF.getText()), Double.parseDouble(this.Xb2TF.getText()));
	sequenceFigure2.setYSettings(Double.parseDouble(this.Ya2TF.getText()), Double.parseDouble(this.Yb2TF.getText()));
	sequenceFigure3.setXSettings(Double.parseDouble(this.Xa3TF.getText()), Double.parseDouble(this.Xb3TF.getText()));
	sequenceFigure3.setYSettings(Double.parseDouble(this.Ya3TF.getText()), Double.parseDouble(this.Yb3TF.getText()));
	sequenceFigure1.updateSettings();
	sequenceFigure2.updateSettings();
	sequenceFigure3.updateSettings();
	sequenceFigure1.repaint(null);
	sequenceFigure2.repaint(null);
	sequenceFigure3.repaint(null);
	enableButtons(false);
  }
 
  /**
   * The six values are copied into an array, sorted ascending, and the last element is returned.
   * For example, (3, 9, 1, 4, 7, 2) sorts to [1, 2, 3, 4, 7, 9] and gives 9. Arrays.sort puts NaN
   * after every number, so any NaN input is returned as the maximum.
   */
  public double maxValue(double ya1, double ya2, double ya3, double yb1, double yb2, double yb3){
	  double returnValue = 0.00D;
	  double[] values = {ya1,ya2,ya3,yb1,yb2,yb3};
	  Arrays.sort(values);
	  returnValue = values[5];
	  return returnValue;
  }
 
  /**
   * Saves first and then reruns the OK logic. Validation inside the save may have clamped X
   * fields, so the figures are then redrawn from the clamped text.
   */
  public void onSavePressed()throws CannotSaveException,Exception
  {
   	//Lo que ocurre cuando se preciona Save en la parte de abajo de la ventana
   	this.doSaveValue(this.sequence, null);
   	onOkPressed();
  }

  /**
   * The value and context arguments are not used for writing: the sequence field is always the
   * target, and the same value is returned unchanged.
   */
  @Override
  public BObject doSaveValue(BObject value, Context cx)
  {
	try
	{
		// Validation runs before any parsing, and it rewrites X fields above X max. The values
		// written below are therefore the clamped ones.
		if(this.isValidSettings())
		{
		   sequence.setSeqXMax(Double.parseDouble(this.XMaxTF.getText()));
		   sequence.setSeqA1X(Double.parseDouble(this.Xa1TF.getText()));
		   sequence.setSeqA2X(Double.parseDouble(this.Xb1TF.getText()));
		   sequence.setSeqB1X(Double.parseDouble(this.Xa2TF.getText()));
		   sequence.setSeqB2X(Double.parseDouble(this.Xb2TF.getText()));
		   sequence.setSeqC1X(Double.parseDouble(this.Xa3TF.getText()));
		   sequence.setSeqC2X(Double.parseDouble(this.Xb3TF.getText()));
		   sequence.setSeqA1Y(Double.parseDouble(this.Ya1TF.getText()));
		   sequence.setSeqA2Y(Double.parseDouble(this.Yb1TF.getText()));
		   sequence.setSeqB1Y(Double.parseDouble(this.Ya2TF.getText()));
		   sequence.setSeqB2Y(Double.parseDouble(this.Yb2TF.getText()));
		   sequence.setSeqC1Y(Double.parseDouble(this.Ya3TF.getText()));
		   sequence.setSeqC2Y(Double.parseDouble(this.Yb3TF.getText()));
		   // Buttons are disabled and the modified flag cleared only on a successful save. A
		   // failed save keeps them in whatever state they were.
		   enableButtons(false);
		}
		else 
		{
			 // On invalid input nothing is written. Fields revert to the stored values and the
			 // figures are repainted.
			 BDialog.open(this, "Error", "Invalid settings", 1);
		   	 loadSequenceSettings();
		   	 this.sequenceFigure1.repaint(null);
		   	 this.sequenceFigure2.repaint(null);
		   	 this.sequenceFigure3.repaint(null);
		}
	}catch(Exception e){}
    return value;
  }


  /**
   * Accepts only when X max is within [xMin + 1, xMax], that is [1, 99999999]. Every X must also
   * be at least 0, every Y within [0, 100], and each a X no larger than its b X. Any unparsable
   * field throws, which is caught, and the method returns false.
   */
  private boolean isValidSettings()
  {
	// metodo que verifica que los range y datos sean ingresados correctamente
	boolean ok = false;
	try
	{
		double xPMax = Double.parseDouble(this.XMaxTF.getText());
		if((xPMax >= (this.xMin + 1.00D)) && (xPMax <= this.xMax)
			&& (Double.parseDouble(this.Xa1TF.getText()) >= this.xMin)
			&& (Double.parseDouble(this.Xb1TF.getText()) >= this.xMin)
			&& (Double.parseDouble(this.Xa2TF.getText()) >= this.xMin)
			&& (Double.parseDouble(this.Xb2TF.getText()) >= this.xMin)
			&& (Double.parseDouble(this.Xa3TF.getText()) >= this.xMin)
			&& (Double.parseDouble(this.Xb3TF.getText()) >= this.xMin)
			&& (Double.parseDouble(this.Ya1TF.getText()) <= this.yMax)
			&& (Double.parseDouble(this.Yb1TF.getText()) <= this.yMax)
			&& (Double.parseDouble(this.Ya2TF.getText()) <= this.yMax)
			&& (Double.parseDouble(this.Yb2TF.getText()) <= this.yMax)
			&& (Double.parseDouble(this.Ya3TF.getText()) <= this.yMax)
			&& (Double.parseDouble(this.Yb3TF.getText()) <= this.yMax)
			&& (Double.parseDouble(this.Ya1TF.getText()) >= this.yMin)
			&& (Double.parseDouble(this.Yb1TF.getText()) >= this.yMin)
			&& (Double.parseDouble(this.Ya2TF.getText()) >= this.yMin)
			&& (Double.parseDouble(this.Yb2TF.getText()) >= this.yMin)
			&& (Double.parseDouble(this.Ya3TF.getText()) >= this.yMin)
			&& (Double.parseDouble(this.Yb3TF.getText()) >= this.yMin)
			&& (Double.parseDouble(this.Xa1TF.getText()) <= Double.parseDouble(this.Xb1TF.getText()))
			&& (Double.parseDouble(this.Xa2TF.getText()) <= Double.parseDouble(this.Xb2TF.getText()))
			&& (Double.parseDouble(this.Xa3TF.getText()) <= Double.parseDouble(this.Xb3TF.getText())))
		{
			// Control para los datos en x, que no sean mayores al max
			if((Double.parseDouble(this.Xa1TF.getText())) > xPMax)
			{
				// Valid X values above X max are clamped by rewriting the field, so this check has
				// side effects. Because a ≤ b was already checked, clamping keeps the order. For
				// example, with X max 50, a1 = 10 and b1 = 80, b1 becomes "50.0" and still a1 ≤
				// b1. If both exceed 50, both become "50.0".
				Xa1TF.setText("" + xPMax);
			}
			if((Double.parseDouble(this.Xb1TF.getText())) > xPMax)
			{
				Xb1TF.setText("" + xPMax);
			}
			if((Double.parseDouble(this.Xa2TF.getText())) > xPMax)
			{
				Xa2TF.setText("" + xPMax);
			}
			if((Double.parseDouble(this.Xb2TF.getText())) > xPMax)
			{
				Xb2TF.setText("" + xPMax);
			}
			if((Double.parseDouble(this.Xa3TF.getText())) > xPMax)
			{
				Xa3TF.setText("" + xPMax);
			}
			if((Double.parseDouble(this.Xb3TF.getText())) > xPMax)
			{
				Xb3TF.setText("" + xPMax);
			}
			
			ok = true;
		}
	}catch(Exception e){}
	
	return ok;
  }

  /**
   * Runs through the sequenceFigureChanged action that the figures fire. It copies each figure's a
   * and b points into the matching fields.
   */
  public void doSequenceFigureChanged()
  {
   	  // cuando se mueve un puntero en un grafico se genera un evento que llama a este metodo
   	  try
   	  {
	   	  // The fields are rewritten only when some text differs, so an unchanged figure does not
	   	  // fire another round of text-modified events.
	   	  if(this.changed())
	   	  {
		   	  Xa1TF.setText(""+sequenceFigure1.getXa());
		   	  Ya1TF.setText(""+sequenceFigure1.getYa());
		   	  Xa2TF.setText(""+sequenceFigure2.getXa());
		   	  Ya2TF.setText(""+sequenceFigure2.getYa());
		   	  Xa3TF.setText(""+sequenceFigure3.getXa());
		   	  Ya3TF.setText(""+sequenceFigure3.getYa());
		   	  Xb1TF.setText(""+sequenceFigure1.getXb());
		   	  Yb1TF.setText(""+sequenceFigure1.getYb());
		   	  Xb2TF.setText(""+sequenceFigure2.getXb());
		   	  Yb2TF.setText(""+sequenceFigure2.getYb());
		   	  Xb3TF.setText(""+sequenceFigure3.getXb());
		   	  Yb3TF.setText(""+sequenceFigure3.getYb());
	   	  }
   	  }catch(Exception e){}
  }
  
  /**
   * Compares each field's text with the figure's value printed as a string. A field showing "100"
   * against a figure value of 100.0 ("100.0") counts as changed, so the first drag after typing a
   * whole number rewrites the fields in decimal form.
   */
  private boolean changed()
  {
  		boolean changed = true;
		if(Xa1TF.getText().equalsIgnoreCase(""+sequenceFigure1.getXa()) 
				&& Ya1TF.getText().equalsIgnoreCase(""+sequenceFigure1.getYa()) 
				&& Xb1TF.getText().equalsIgnoreCase(""+sequenceFigure1.getXb()) 
				&& Yb1TF.getText().equalsIgnoreCase(""+sequenceFigure1.getYb()) 
				&& Xa2TF.getText().equalsIgnoreCase(""+sequenceFigure2.getXa()) 
				&& Ya2TF.getText().equalsIgnoreCase(""+sequenceFigure2.getYa()) 
				&& Xb2TF.getText().equalsIgnoreCase(""+sequenceFigure2.getXb()) 
				&& Yb2TF.getText().equalsIgnoreCase(""+sequenceFigure2.getYb()) 
				&& Xa3TF.getText().equalsIgnoreCase(""+sequenceFigure3.getXa()) 
				&& Ya3TF.getText().equalsIgnoreCase(""+sequenceFigure3.getYa()) 
				&& Xb3TF.getText().equalsIgnoreCase(""+sequenceFigure3.getXb()) 
				&& Yb3TF.getText().equalsIgnoreCase(""+sequenceFigure3.getYb())) 
		{
			changed = false;
		}
		
		return changed;
  }

  //#region fields

  final public static Action sequenceFigureChanged = newAction(16, null);  
  /**
   * Baja dispatches an invoked action to the matching do-prefixed method, so this ends up in
   * doSequenceFigureChanged.
   */
  public void sequenceFigureChanged(){
	  invoke(sequenceFigureChanged,null,null);
	  
  } 

  /**
   * Carries the widget event from the text field through to doSetModifiedHandler.
   */
  final public static Action setModifiedHandler = newAction(4, new BWidgetEvent(1,null), null);  
  public void setModifiedHandler(BWidgetEvent arg){
	  invoke(setModifiedHandler,arg,null);
  }


  /**
   * Returns the type registered with the Baja type system for this class.
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BSequenceView.class);

  /**
   * Instance initializers can read inputType, xMax and xMin even though these are declared further
   * down, because static fields are set when the class loads, before any instance exists. The X
   * fields get the range [0, 99999999] and the Y fields [0, 100], and the initial text is only a
   * placeholder until loadSequenceSettings runs.
   */
  private BClTextField XMaxTF = new BClTextField("100", inputType,xMax, xMin);
  private BClTextField Xa1TF = new BClTextField("0", inputType, xMax, xMin);
  private BClTextField Xb1TF = new BClTextField("100", inputType, xMax, xMin);  
  private BClTextField Xa2TF = new BClTextField("0", inputType,xMax, xMin);
  private BClTextField Xb2TF = new BClTextField("100", inputType,xMax, xMin);
  private BClTextField Xa3TF = new BClTextField("0", inputType,xMax, xMin);
  private BClTextField Xb3TF = new BClTextField("100", inputType,xMax, xMin);
  private BClTextField Xa4TF = new BClTextField("0", inputType,xMax, xMin);
  private BClTextField Xb4TF = new BClTextField("100", inputType,xMax, xMin);
  private BClTextField Ya1TF = new BClTextField("0", inputType,yMax, yMin);
  private BClTextField Yb1TF = new BClTextField("100", inputType,yMax, yMin);
  private BClTextField Ya2TF = new BClTextField("0", inputType,yMax, yMin);
  private BClTextField Yb2TF = new BClTextField("100", inputType,yMax, yMin);
  private BClTextField Ya3TF = new BClTextField("0", inputType,yMax, yMin);
  private BClTextField Yb3TF = new BClTextField("100", inputType,yMax, yMin);
  private BClTextField Ya4TF = new BClTextField("0", inputType,yMax, yMin);
  private BClTextField Yb4TF = new BClTextField("100", inputType,yMax, yMin);
  /**
   * Button labels come from the lexicon, and their actions are attached in createButtons.
   */
  private BButton okButton = new BButton(BHvacLexicon.OK);
  private BButton cancelButton = new BButton(BHvacLexicon.CANCEL);
  private BButton saveButton = new BButton(BHvacLexicon.SAVE);

  /**
   * The sequence and the figures belong to this instance of the view.
   */
  private BSequence sequence = null;

  /**
   * Null until createContents runs.
   */
  private BSequenceFigure sequenceFigure1 = null;
  private BSequenceFigure sequenceFigure2 = null;
  private BSequenceFigure sequenceFigure3 = null;

  /**
   * These bounds are static, so every instance of the view shares them. isValidSettings and
   * onOkPressed read them directly, and the text field constructors receive them at creation.
   */
  private static double yMax = 100.00D;
  private static double yMin = 0.00D;
  private static double xMin = 0.00D;
  private static double xMax = 99999999.00D;
  private static int inputType = 0;
	
  /**
   * The dialog width and height size the outer canvas in doLoadValue.
   */
  public final static double widthDialog = 860.00D;
  public final static double heightDialog = 500.00D;
  public final static double widthCanvas = 660.00D;
  public final static double heightCanvas = 350.00D;
  public final static double rowRangeGap = 250.00D; 
  

}
