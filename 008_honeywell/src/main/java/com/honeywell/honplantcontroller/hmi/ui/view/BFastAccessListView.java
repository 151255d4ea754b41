package com.honeywell.honplantcontroller.hmi.ui.view;

import com.honeywell.honplantcontroller.hmi.limitations.HonHMILimitations;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMIPointExportUtils;
import com.honeywell.honplantcontroller.hmi.view.BFastAccessList;
import com.tridium.data.BDataRow;
import com.tridium.workbench.ord.BComponentChooser;

import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbView;

/**
 * This view will manage the list of points contained within the specified fast access
 * list
 */
@NiagaraType(
		agent = @AgentOn(
				types = "honPlantControllerHMI:FastAccessList", requiredPermissions = "r"
		)
)
// These actions represent the buttons that can be clicked to perform the actions via the view
@NiagaraActions(
		{
				@NiagaraAction(
						name = "addObject",
						parameterType = "BWidgetEvent",
						defaultValue = "new BWidgetEvent()",
						flags = Flags.HIDDEN
				),
				@NiagaraAction(
						name = "removeObject",
						parameterType = "BWidgetEvent",
						defaultValue = "new BWidgetEvent()",
						flags = Flags.HIDDEN
				),
				@NiagaraAction(
						name = "moveUp",
						parameterType = "BWidgetEvent",
						defaultValue = "new BWidgetEvent()",
						flags = Flags.HIDDEN
				),
				@NiagaraAction(
						name = "moveDown",
						parameterType = "BWidgetEvent",
						defaultValue = "new BWidgetEvent()",
						flags = Flags.HIDDEN
				)
		}
)
public class BFastAccessListView extends BWbView {

	BFastAccessList fastAccessList;
	BHonHMITable hmiTable;

	@Override
	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Builds the view for the fast access list.
	 * @param obj component
	 * @param cx the context for the component
	 */
	@Override
	protected void doLoadValue( BObject obj, Context cx )
			throws Exception
	{

		if( !(obj instanceof BFastAccessList) )
		{
			throw new Exception( strings[0] + obj );
		}

		try
		{

			fastAccessList = (BFastAccessList)obj;
			Object rootComponent = fastAccessList.getComponentSpace().getRootComponent();
			if( !(rootComponent instanceof BStation))
			{
				throw new LocalizableRuntimeException( strings[11], strings[3] );
			}


			BEdgePane border = new BEdgePane();

			// Set up and configure headings
			BGridPane headingPane = new BGridPane( 1 );

			headingPane.setHalign( BHalign.left );
			headingPane.setValign( BValign.top );

			Lexicon lexicon = lexicon();
			final BLabel headerLabel = new BLabel( lexicon.getText( strings[5] ) );
			headerLabel.setFont( HEADING_FONT );
			headingPane.add( null, headerLabel );

			// Separate table and headings
			final BBorderPane headingBorderPane = new BBorderPane( headingPane );

			headingBorderPane.setBorder( BBorder.none );
			headingBorderPane.setMargin(
					BInsets.make( 0.0, 0.0, 0.0, 0.0 ) );
			headingBorderPane.setPadding(
					BInsets.make( 5.0, 5.0, 5.0, 5.0 ) );
			border.setTop( headingBorderPane );

			// Set up table for holding the points of the list
			hmiTable = new BHonHMITable( new FastAccessTableModel( this ), new FastAccessDropController( this, null ) );

			final BScrollPane scrollPane = new BScrollPane( hmiTable );
			scrollPane.setHpolicy( BScrollBarPolicy.asNeeded );
			scrollPane.setVpolicy( BScrollBarPolicy.asNeeded );
			border.setCenter( scrollPane );

			// Set up and configure buttons
			BGridPane buttonPane =
					new BGridPane( 4 );
			buttonPane.setHalign( BHalign.center );
			buttonPane.setValign( BValign.center );
			buttonPane.setColumnGap( 10 );
			buttonPane.setRowGap( 8 );

			// Hook up buttons to handlers
			final BButton addBtn = new BButton( lexicon.get( strings[ 2 ], strings[ 12 ] ) );
			linkTo( addBtn, BAbstractButton.actionPerformed, addObject );
			buttonPane.add( null, addBtn );

			final BButton removeBtn = new BButton( lexicon.get( strings[9], strings[ 4 ] ) );
			linkTo( removeBtn, BAbstractButton.actionPerformed, removeObject );
			buttonPane.add( null, removeBtn );

			final BButton moveUpBtn = new BButton( lexicon.get( strings[7], strings[ 8 ] ) );

			// Get the up arrow menu icon
			final BIcon menuUpIcon = BIcon.make( strings[6] );
			moveUpBtn.setImage( BImage.make( menuUpIcon ) );
			linkTo( moveUpBtn, BAbstractButton.actionPerformed, moveUp );
			buttonPane.add( null, moveUpBtn );

			final BButton moveDownBtn = new BButton( lexicon.get( strings[1], strings[13] ) );

			// Get the down arrow menu icon
			final BIcon menuDownIcon = BIcon.make( strings[10] );
			moveDownBtn.setImage( BImage.make( menuDownIcon ) );
			linkTo( moveDownBtn, BAbstractButton.actionPerformed, moveDown );
			buttonPane.add( null, moveDownBtn );

			// Buttons in 1 row, there are 4 of them
			final BBorderPane buttonBorderPane = new BBorderPane( buttonPane );
			buttonBorderPane.setBorder( BBorder.none );
			buttonBorderPane.setMargin(
					BInsets.make( 0.0, 0.0, 0.0, 0.0 ) );
			buttonBorderPane.setPadding(
					BInsets.make( 5.0, 5.0, 5.0, 5.0 ) );
			border.setBottom( buttonBorderPane );
			setContent( border );

			// Load data into UI (via TableModel)
			// Make sure the object list is synch'd before the model is refreshed
			fastAccessList.syncObjectList();
			((FastAccessTableModel)hmiTable.getModel()).update();
			hmiTable.repaint();

		} catch( Exception ex )
		{
			throw ex;
		}
	}

	/*
	  ------------------------------------------------------------------------
	  Save
	  ------------------------------------------------------------------------
	 */
	@Override
	protected BObject doSaveValue( BObject obj, Context cx )
			throws CannotSaveException, Exception
	{
		return super.doSaveValue( obj, cx );
	}

	/**
	 * Adds a chosen point to the list
	 *
	 * @param event window widget event context
	 * @param cx    context for the component
	 */
	public void doAddObject( BWidgetEvent event, Context cx )
	{
		BOrd defaultOrd = null;
		BComponentChooser componentChooser;
		BObject chosen;
		BITable table;
		try
		{

			// Find the ord the chooser starts at from the first row of the query
			table = (BITable)BOrd.make( strings[14] ).get( fastAccessList );
			ColumnList columnList = table.getColumns();
			try( TableCursor<BObject> pc_rs = table.cursor() )
			{
				if( pc_rs.next() )
				{
					BObject object = pc_rs.get();

					// Data rows carry the ord as a string in their first column
					if( object instanceof BDataRow )
					{
						String handleOrdStr = ((BString)pc_rs.cell( columnList.get( 0 ) )).getString();
						defaultOrd = BOrd.make( handleOrdStr );
					} else
					{
						BComponent component = (BComponent)object;
						defaultOrd = component.getHandleOrd();
					}
				}
			}

			// Without a starting ord the chooser is not opened
			if( defaultOrd == null )
			{
				return;
			}

			componentChooser = new BComponentChooser();
			BOrd ord = componentChooser.openChooser( this, fastAccessList, defaultOrd, null );

			if( ord == null )
			{
				// No Ord is returned when the chooser was cancelled
				return;
			}

			chosen = ord.get( fastAccessList );

			if( fastAccessList.hasPointLimitExceeded() )
			{
				BDialog.warning( this, strings[16],
						lexicon().getText( strings[17],
								new Object[]{HonHMILimitations.getMaxNumberOfPointsPerFastAccessList()} ) );
			} else
			{
				// Reference points are not added to the list
				if( HonPlantControllerHMIPointExportUtils.isReferencePoint( (BComponent)chosen ) )
				{
					BDialog.warning( this, strings[18],
							lexicon().getText( strings[15] ) );
				} else
				{
					fastAccessList.addObject( (BComponent)chosen );
				}
			}
			((FastAccessTableModel)hmiTable.getModel()).update();
			hmiTable.repaint();
		} catch( Exception e )
		{
			return;
		}
	}

	/**
	 * Removes items from the list
	 *
	 * @param event window widget event context
	 * @param cx    context for the component
	 */
	public void doRemoveObject( BWidgetEvent event, Context cx )
	{

		// Access underlying model to delete objects from view and model
		FastAccessTableModel model = (FastAccessTableModel)hmiTable.getModel();
		model.removeObjects();
		hmiTable.repaint();
	}

	/**
	 * Moves the selected point up within the list of points
	 *
	 * @param event window widget event context
	 * @param cx    context for the component
	 */
	public void doMoveUp( BWidgetEvent event, Context cx )
	{

		// Move selected objects' position in the list
		FastAccessTableModel model = (FastAccessTableModel)hmiTable.getModel();
		model.reorder( true );
		hmiTable.repaint();
	}

	/**
	 * Moves the selected point down within the list of points
	 *
	 * @param event window widget event context
	 * @param cx    context for the component
	 */
	public void doMoveDown( BWidgetEvent event, Context cx )
	{

		// Move selected objects' position in the list
		FastAccessTableModel model = (FastAccessTableModel)hmiTable.getModel();
		model.reorder( false );
		hmiTable.repaint();
	}

	static Lexicon lexicon()
	{
		return lexicon;
	}

	/**
	 * The Action definitions for this view.
	 */
	public static final Action addObject = newAction( Flags.HIDDEN, new BWidgetEvent(), null );

	public void addObject( BWidgetEvent event )
	{
		invoke( addObject, event, null );
	}

	public static final Action removeObject = newAction( Flags.HIDDEN, new BWidgetEvent(), null );

	public void removeObject( BWidgetEvent event )
	{
		invoke( removeObject, event, null );
	}

	public static final Action moveUp = newAction( Flags.HIDDEN, new BWidgetEvent(), null );

	public void moveUp( BWidgetEvent event )
	{
		invoke( moveUp, event, null );
	}

	public static final Action moveDown = newAction( Flags.HIDDEN, new BWidgetEvent(), null );

	public void moveDown( BWidgetEvent event )
	{
		invoke( moveDown, event, null );
	}

	/**
	 * The type for this view.
	 */
	public static final Type TYPE = Sys.loadType(BFastAccessListView.class);

	public static final BFont HEADING_FONT = BFont.make( decode( "" ), 11.0, 1 );

	private static final Lexicon lexicon = Lexicon.make( BFastAccessListView.class );

	private static final String[] strings = {
			decode( "" ), decode( "" ), decode( "" ), decode( "" ), decode( "" ),
			decode( "" ), decode( "" ), decode( "" ), decode( "" ), decode( "" ),
			decode( "" ), decode( "" ), decode( "" ), decode( "" ), decode( "" ),
			decode( "" ), decode( "" ), decode( "" ), decode( "" )
	};

	// Decodes an entry of the string table
	private static String decode( String encoded )
	{
		char[] chars = encoded.toCharArray();
		for( int i = 0; i < chars.length; i++ )
		{
			int mask;
			switch( i % 5 )
			{
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 2;
					break;
				case 2:
					mask = 62;
					break;
				case 3:
					mask = 82;
					break;
				default:
					mask = 109;
					break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}
		return new String( chars ).intern();
	}
}
