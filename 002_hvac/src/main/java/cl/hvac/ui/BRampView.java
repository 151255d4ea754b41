/*
 * Provides a Workbench view that edits a BRamp's eleven numeric settings through text fields,
 * draws them in a BRampFigure, and writes them back to the ramp on save. doLoadValue builds the
 * layout, copies the ramp into the fields with loadRampSettings, and pushes the fields to the
 * figure through onOkPressed. It then links every field's textModified to setModified, which fires
 * setModifiedHandler to enable the OK, Cancel and Save buttons. isValidSettings gates both
 * applying values to the figure and saving them, and it clamps the point fields into the x and y
 * range as a side effect. doRampFigureChanged copies the figure's point values back into the
 * fields when they differ.
 */
package cl.hvac.ui;

import cl.hvac.BRamp;
import cl.hvac.util.BHvacLexicon;

import java.util.Locale;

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
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbComponentView;

/**
 *  The user interface for a RampCurve.
 */
public class BRampView  extends BWbComponentView
{
	/*--------------------------*
	 * Public Action Sets *
	 *--------------------------*/

	/**
	 * Fired when the ramp figure changes, so the view can
	 * bring its text fields in sync with the figure.
	 */
	public static final Action rampFigureChanged = newAction(16, null);

	/**
	 * Doit for {@link #rampFigureChanged}.
	 */
	public void rampFigureChanged()
	{
		// Routed through the action framework, which dispatches to doRampFigureChanged.
		invoke(rampFigureChanged, null, null);
	}

	/**
	 * The set modified handler for this view.
	 */
	public static final Action setModifiedHandler = newAction(4, new BWidgetEvent(1,null), null);

	/**
	 * Doit for {@link #setModifiedHandler}.
	 */
	public void setModifiedHandler(BWidgetEvent arg)
	{
		// Dispatched by the framework to doSetModifiedHandler, which enables the buttons.
		invoke(setModifiedHandler, arg, null);
	}

	/*--------------------------*
	 * Public Methods           *
	 *--------------------------*/

	public Type getType()
	{
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BRampView.class);

	/*--------------------------*
	 * protected Methods        *
	 *--------------------------*/
	protected void doLoadValue(BObject value, Context cx) throws Exception
	{
		// A value of another type fails this cast with ClassCastException; a null passes the cast
		// and is rejected just below.
		this.ramp = (BRamp)value;
		
		//ramp validation
		if(ramp == null)
			throw new Exception("agent not applicable");
		
		//set the view size
		double widthDialog = 800.;
		double heightDialog = 400.;
		
		//set contents
		BGridPane gridPane = new BGridPane(1);
		gridPane.setHalign(BHalign.center);
		
		// The outer canvas is fixed at 800 by 400, which is larger than the 480 by 250 figure
		// canvas built in createContents.
		BCanvasPane canvasPane = new BCanvasPane();
		canvasPane.setHalign(BHalign.left);
		canvasPane.setViewSize(BSize.make(widthDialog,heightDialog));
		
		// ramp must already be assigned here, because createContents titles its border with
		// ramp.getName().
		BGridPane mainGP = createContents();
		BGridPane buttonsPane = createButtons();
		buttonsPane.setHalign(BHalign.left);

		//add panes and set the content
		canvasPane.add(null,mainGP);
		gridPane.add(null,canvasPane);
		gridPane.add(null,buttonsPane);
		this.setContent(gridPane);
		
		//settings
		loadRampSettings();
		// This must follow loadRampSettings so the figure is configured from the ramp's values,
		// possibly after isValidSettings has clamped them. The links below are added only
		// afterwards, so text set during loading is not routed to setModified.
		this.onOkPressed();
		
		//links
		//links: Enable widgets
		this.linkTo(XaTF, BTextEditor.textModified, setModified);
		this.linkTo(XbTF, BTextEditor.textModified, setModified);
		this.linkTo(XcTF, BTextEditor.textModified, setModified);
		this.linkTo(XdTF, BTextEditor.textModified, setModified);
		
		this.linkTo(YaTF, BTextEditor.textModified, setModified);
		this.linkTo(YbcTF, BTextEditor.textModified, setModified);
		this.linkTo(YdTF, BTextEditor.textModified, setModified);
		
		this.linkTo(YMaxTF, BTextEditor.textModified, setModified);
		this.linkTo(YMinTF, BTextEditor.textModified, setModified);
		
		this.linkTo(XMaxTF, BTextEditor.textModified, setModified);
		this.linkTo(XMinTF, BTextEditor.textModified, setModified);
		
		//link to modified handler
		this.linkTo(this, setModified, setModifiedHandler);
		
		//disable buttons
		enableButtons(false);
	}

	protected BObject doSaveValue(BObject value, Context cx) throws Exception
	{
		try
		{
			// Validation may rewrite fields by clamping, so the parses below store the clamped
			// values rather than what the user typed.
			if(isValidSettings())
			{
				ramp.setRampYMin(Double.parseDouble(YMinTF.getText()));
				ramp.setRampYMax(Double.parseDouble(YMaxTF.getText()));
				ramp.setRampXMin(Double.parseDouble(XMinTF.getText()));
				ramp.setRampXMax(Double.parseDouble(XMaxTF.getText()));
				ramp.setRampXa(Double.parseDouble(XaTF.getText()));
				ramp.setRampYa(Double.parseDouble(YaTF.getText()));
				ramp.setRampXb(Double.parseDouble(XbTF.getText()));
				ramp.setRampXc(Double.parseDouble(XcTF.getText()));
				ramp.setRampYbc(Double.parseDouble(YbcTF.getText()));
				ramp.setRampXd(Double.parseDouble(XdTF.getText()));
				ramp.setRampYd(Double.parseDouble(YdTF.getText()));
				enableButtons(false);
			}
			else
			{
				// When validation fails, the fields revert to the ramp's stored values and the
				// figure is repainted. The buttons are left as they were, and value is still
				// returned.
				BDialog.open(this,"Error","Invalid settings",1);
				loadRampSettings();
				rampFigure.repaint(null);
			}
			
		}
		catch(Exception e){ throw e; }

		// The update is applied to the ramp field; value is returned exactly as it was passed in.
		return value;
	}
	
	public void doSetModifiedHandler(BWidgetEvent event)
	{
		enableButtons(true);
	}

	/**
	 * Enable or not the Buttons : OK, Cancel and Save.
	 */
	private void enableButtons(boolean enable)
	{
		okButton.setEnabled(enable);
		cancelButton.setEnabled(enable);
		saveButton.setEnabled(enable);
		// clearModified runs only on disabling, so the view's modified state is cleared whenever
		// the buttons are turned off.
		if(!enable)
			clearModified();
	}
	
	/**
	 * Override of the started event.
	 */
	public void started()
	{
	}

	/*--------------------------*
	 * private Methods          *
	 *--------------------------*/

	/**
	 * Load the ramp settings into the text fields.
	 */
	private void loadRampSettings()
	{
		try
		{
			// ""+double yields Double.toString text, so a ramp value of 50 appears as "50.0". If a
			// getter throws, the catch leaves the remaining fields with their previous text.
			YMinTF.setText(""+ramp.getRampYMin());
			YMaxTF.setText(""+ramp.getRampYMax());
			XMinTF.setText(""+ramp.getRampXMin());
			XMaxTF.setText(""+ramp.getRampXMax());
			XaTF.setText(""+ramp.getRampXa());
			YaTF.setText(""+ramp.getRampYa());
			XbTF.setText(""+ramp.getRampXb());
			XcTF.setText(""+ramp.getRampXc());
			YbcTF.setText(""+ramp.getRampYbc());
			XdTF.setText(""+ramp.getRampXd());
			YdTF.setText(""+ramp.getRampYd());
		}
		catch (Exception e){}
	}

	/**
	 * Create the components of the ramp grid
	 */
	private BGridPane createContents()
	{
		/*
		 * Create components of rampGridPane.
		 */
		//Create the grid for figure and range panes
		BGridPane rampGridPane = new BGridPane();

		//rangeFigurePane
		BGridPane rangeFigurePane = new BGridPane(2);
		rangeFigurePane.setColumnGap(20.);
		
		/*
		 * RangePane
		 */
		BGridPane rangePane = new BGridPane(1);
		// The 250 gap puts the yMax/yMin block well above the xMax/xMin block in a single column.
		rangePane.setRowGap(250.);
		
		BGridPane yPane = new BGridPane(2);
		yPane.add(null,new BLabel("yMax"));
		yPane.add(null,YMaxTF);
		yPane.add(null,new BLabel("yMin"));
		yPane.add(null,YMinTF);
		
		
		BGridPane xPane = new BGridPane(2);
		xPane.add(null,new BLabel("xMax"));
		xPane.add(null,XMaxTF);
		xPane.add(null,new BLabel("xMin"));
		xPane.add(null,XMinTF);
		
		rangePane.add(null,yPane);
		rangePane.add(null,xPane);
		
		BBorderPane rangeBorderPane = new BBorderPane(rangePane,BHvacLexicon.RANGE);
		
		
		/*
		 * Figure pane
		 */
		BGridPane figurePane =  new BGridPane(1);
		figurePane.setHalign(BHalign.center);
		figurePane.setValign(BValign.center);
		figurePane.setRowGap(10.);
		
		//Figure
		BCanvasPane canvasPane = new BCanvasPane();
		// The figure's own canvas is 480 by 250 and sits inside the outer canvas.
		canvasPane.setViewSize(BSize.make(480.,250.));
		
		// onOkPressed, doSaveValue, doRampFigureChanged and changed all dereference rampFigure, so
		// they depend on createContents having run.
		rampFigure = new BRampFigure(this);
		
		canvasPane.add(null,rampFigure);
		BBorderPane borderPane = new BBorderPane(canvasPane,BHvacLexicon.VIEW);
		figurePane.add(null,borderPane);
		
		//Settings
		BGridPane settingsBtns = new BGridPane(1);
		
		
		//x buttons
		BGridPane xSettingsBtns = new BGridPane(4);
		xSettingsBtns.setHalign(BHalign.center);
		
		BGridPane xaPane = new BGridPane(2);
		xaPane.add(null,new BLabel("Xa"));
		xaPane.add(null,XaTF);
		
		BGridPane xbPane = new BGridPane(2);
		xbPane.add(null,new BLabel("Xb"));
		xbPane.add(null,XbTF);
		
		BGridPane xcPane = new BGridPane(2);
		xcPane.add(null,new BLabel("Xc"));
		xcPane.add(null,XcTF);
		
		BGridPane xdPane = new BGridPane(2);
		xdPane.add(null,new BLabel("Xd"));
		xdPane.add(null,XdTF);
	
		// The four x point fields use a 20 gap, while the three y fields below use 80.
		double xColumnGap = (20.);
		xSettingsBtns.setColumnGap(xColumnGap);
		xSettingsBtns.add("XaTF",xaPane);
		xSettingsBtns.add("XbTF",xbPane);
		xSettingsBtns.add("XcTF",xcPane);
		xSettingsBtns.add("XdTF",xdPane);
		
		//y buttons
		BGridPane ySettingsBtns = new BGridPane(3);
		ySettingsBtns.setHalign(BHalign.center);
		
		BGridPane yaPane = new BGridPane(2);
		yaPane.add(null,new BLabel("Ya"));
		yaPane.add(null,YaTF);
		
		BGridPane ybcPane = new BGridPane(2);
		ybcPane.add(null,new BLabel("Ybc"));
		ybcPane.add(null,YbcTF);
		
		BGridPane ydPane = new BGridPane(2);
		ydPane.add(null,new BLabel("Yd"));
		ydPane.add(null,YdTF);
	
		double yColumnGap = (80.);
		ySettingsBtns.setColumnGap(yColumnGap);
		ySettingsBtns.add("YaTF",yaPane);
		ySettingsBtns.add("YbcTF",ybcPane);
		ySettingsBtns.add("YdTF",ydPane);
	
		settingsBtns.add("xSettingsBtns",xSettingsBtns);
		settingsBtns.add("yeSttingsBtns",ySettingsBtns);
		
		BBorderPane settingsBorderPane = new BBorderPane(settingsBtns,BHvacLexicon.SETTINGS);

		figurePane.add(null,settingsBorderPane);

		//add the range and figure to grid
		rangeFigurePane.add(null,rangeBorderPane);
		rangeFigurePane.add(null,figurePane);
		
		//add rangeFigurePane to ramp border pane
		BBorderPane rampGridBorderPane = new BBorderPane(rangeFigurePane,ramp.getName());

		//add the rampGridBorderPane to ramp grid pane
		rampGridPane.add(null,rampGridBorderPane);

		//Return the ramp grid pane finished
		return rampGridPane;
	}
	
	/**
	 * Creates all the buttons related to the view.
	 * 
	 * @return the pane of buttons.
	 */
	private BGridPane createButtons()
	{
		/*
		 * Create the button panel.
		 */
		BGridPane buttonsPane = new BGridPane(3);
		buttonsPane.setHalign(BHalign.right);
		
		//add buttons
		buttonsPane.add(null,okButton);
		buttonsPane.add(null,cancelButton);
		buttonsPane.add(null,saveButton);
		
		/*
		 * Set commands
		 */
		okButton.setCommand(new ReflectCommand(this,"","onOkPressed"),false,false);
		cancelButton.setCommand(new ReflectCommand(this,"","onCancelPressed"),false,false);
		saveButton.setCommand(new ReflectCommand(this,"","onSavePressed"),false,false);

		//return the pane
		return buttonsPane;
	}
	
	/**
	 * OK only reconfigures and repaints the figure from the fields; it does not write the ramp,
	 * which only doSaveValue does.
	 */
	public void onOkPressed()
	{
		try
		{
			// A successful check may have clamped field text, so the parses below read the clamped
			// values.
			if(!isValidSettings())
			{
				BDialog.open(this,"Error","Invalid settings",1);
				loadRampSettings();
				rampFigure.repaint(null);
			}
			else
			{
				rampFigure.setMaxMinSettings(Double.parseDouble(YMaxTF.getText()), Double.parseDouble(YMinTF.getText()),
						Double.parseDouble(XMaxTF.getText()), Double.parseDouble(XMinTF.getText()));
				rampFigure.setXSettings(Double.parseDouble(XaTF.getText()), Double.parseDouble(XbTF.getText()),Double.parseDouble(XcTF.getText()), Double.parseDouble(XdTF.getText()));
				rampFigure.setYSettings(Double.parseDouble(YaTF.getText()), Double.parseDouble(YbcTF.getText()),Double.parseDouble(YdTF.getText()));
				// The three setters are called first; updateSettings is then called before the
				// repaint. Any exception here is swallowed, leaving the figure as it was.
				rampFigure.updateSettings();
				rampFigure.repaint(null);
			}
		}
		catch(Exception e){}
	}

	/**
	 * 
	 * @return true if the ramp settings are correct.
	 */
	private boolean isValidSettings()
	{
		// ok stays false if any parse throws. In that case, clamps already applied to earlier
		// fields remain in effect.
		boolean ok = false;
		try
		{
			double xPMax = Double.parseDouble(XMaxTF.getText());
			double yPMax = Double.parseDouble(YMaxTF.getText());
			double xPMin = Double.parseDouble(XMinTF.getText());
			double yPMin = Double.parseDouble(YMinTF.getText());
			// Requires yMax >= yMin, xMax >= xMin and Xa <= Xb <= Xc. Xd and the y points are not
			// ordered here; they are only clamped below.
			if((Double.parseDouble(YMaxTF.getText()) >= Double.parseDouble(YMinTF.getText())) && (Double.parseDouble(XMaxTF.getText()) >= Double.parseDouble(XMinTF.getText()))&&
				(Double.parseDouble(XbTF.getText()) >= Double.parseDouble(XaTF.getText())) && (Double.parseDouble(XcTF.getText()) >= Double.parseDouble(XbTF.getText())))
			{
				// Each x point is clamped to xMax first and then to xMin. For example, with range
				// 0 to 100, an Xd of "120" becomes "100.0". Because xMax >= xMin, the two clamps
				// cannot conflict, and clamping keeps the Xa <= Xb <= Xc order checked above.
				if(Double.parseDouble(XaTF.getText())>xPMax)
					XaTF.setText(""+xPMax);
				if(Double.parseDouble(XbTF.getText())>xPMax)
					XbTF.setText(""+xPMax);
				if(Double.parseDouble(XcTF.getText())>xPMax)
					XcTF.setText(""+xPMax);
				if(Double.parseDouble(XdTF.getText())>xPMax)
					XdTF.setText(""+xPMax);
				
				if(Double.parseDouble(XaTF.getText())<xPMin)
					XaTF.setText(""+xPMin);
				if(Double.parseDouble(XbTF.getText())<xPMin)
					XbTF.setText(""+xPMin);
				if(Double.parseDouble(XcTF.getText())<xPMin)
					XcTF.setText(""+xPMin);
				if(Double.parseDouble(XdTF.getText())<xPMin)
					XdTF.setText(""+xPMin);

				// The y points are clamped the same way into yMin to yMax, using the range values
				// parsed at the top.
				if(Double.parseDouble(YaTF.getText())>yPMax)
					YaTF.setText(""+yPMax);
				if(Double.parseDouble(YbcTF.getText())>yPMax)
					YbcTF.setText(""+yPMax);
				if(Double.parseDouble(YdTF.getText())>yPMax)
					YdTF.setText(""+yPMax);
				
				if(Double.parseDouble(YaTF.getText())<yPMin)
					YaTF.setText(""+yPMin);
				if(Double.parseDouble(YbcTF.getText())<yPMin)
					YbcTF.setText(""+yPMin);
				if(Double.parseDouble(YdTF.getText())<yPMin)
					YdTF.setText(""+yPMin);
					
				// Reached only when every field parsed and the ordering check passed.
				ok = true;
			}
		}
		catch (Exception e){}
		return ok;
	}
	
	/**
	 * Event triggered from Cancel button
	 */
	public void onCancelPressed()
	{
		// Cancel restores the ramp's stored values, redraws the figure from them, then disables
		// the buttons and clears the modified state.
		loadRampSettings();
		onOkPressed();
		enableButtons(false);
	}
	
	/**
	 * Event triggered from the Save button
	 * @throws Exception 
	 * @throws CannotSaveException 
	 */
	public void onSavePressed() throws CannotSaveException, Exception
	{
		// This calls doSaveValue directly with a null context; on success it disables the buttons.
		// onOkPressed then redraws the figure from the saved, possibly clamped, fields.
		doSaveValue(ramp, null);
		onOkPressed();
	}
	
	/**
	 * Event triggered from rampFigureChanged action
	 */
	public void doRampFigureChanged()
	{
		try
		{
			// Fields are rewritten only when at least one of the seven point values differs from
			// the figure's.
			if(changed())
			{
				XaTF.setText(""+rampFigure.getXa());
				YaTF.setText(""+rampFigure.getYa());
				XbTF.setText(""+rampFigure.getXb());
				XcTF.setText(""+rampFigure.getXc());
				YbcTF.setText(""+rampFigure.getYbc());
				XdTF.setText(""+rampFigure.getXd());
				YdTF.setText(""+rampFigure.getYd());
			}
		}
		catch(Exception e){}
	}
	
	/**
	 * 
	 * @return true if the ramp setting are changed.
	 */
	private boolean changed()
	{
		boolean changed = true;
		// The comparison is textual: a field reading "50" against a figure value of 50.0 ("50.0")
		// counts as changed. The four range fields are not compared.
		if(XaTF.getText().equalsIgnoreCase(""+rampFigure.getXa()) && YaTF.getText().equalsIgnoreCase(""+rampFigure.getYa()) && XbTF.getText().equalsIgnoreCase(""+rampFigure.getXb())&&
			XcTF.getText().equalsIgnoreCase(""+rampFigure.getXc()) && YbcTF.getText().equalsIgnoreCase(""+rampFigure.getYbc()) && XdTF.getText().equalsIgnoreCase(""+rampFigure.getXd())&&
			YdTF.getText().equalsIgnoreCase(""+rampFigure.getYd()))
			changed = false;
		return changed;
	}

	/*--------------------------*
	 * private Fields           *
	 *--------------------------*/
	/**
	 * The ramp object of the view
	 */
	private BRamp ramp = null;
	
	/**
	 * The figure of the ramp
	 */
	private BRampFigure rampFigure = null;

	/*
	 * TextFields for the values of the ramp
	 */
	private BClTextField XaTF = new BClTextField("0");  
	/**
	 * These initial texts stay visible only until doLoadValue overwrites every field with the
	 * ramp's values.
	 */
	private BClTextField XbTF = new BClTextField("50");
	private BClTextField XcTF = new BClTextField("50");
	private BClTextField XdTF = new BClTextField("100");
	private BClTextField YaTF = new BClTextField("0");  
	private BClTextField YbcTF = new BClTextField("50");
	private BClTextField YdTF = new BClTextField("100");
	/**
	 * These four range fields bound the clamping in isValidSettings and are passed to the figure
	 * through setMaxMinSettings.
	 */
	private BClTextField YMaxTF = new BClTextField("100");
	private BClTextField YMinTF = new BClTextField("0");
	private BClTextField XMaxTF = new BClTextField("100");
	private BClTextField XMinTF = new BClTextField("0");

	/*
	 * Buttons
	 */
	private BButton okButton = new BButton(BHvacLexicon.OK);
	/**
	 * The buttons are created once with the view, so createButtons lays out and enableButtons
	 * toggles the same instances.
	 */
	private BButton cancelButton = new BButton(BHvacLexicon.CANCEL);
	private BButton saveButton = new BButton(BHvacLexicon.SAVE);
	
	/**
	 * The lexicon
	 */
	private static Lexicon lexicon = Lexicon.make("clHVAC",Locale.getDefault());
}
