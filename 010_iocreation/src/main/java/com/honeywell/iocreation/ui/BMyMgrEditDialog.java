package com.honeywell.iocreation.ui;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;

/**
 * The dialog that edits the rows of a manager edit at once: a table of the rows and an input
 * pane with an editor for each editable column of the selected rows. What is changed in an editor
 * goes into every selected row when the selection changes or on OK. OK also checks the names and
 * closes with the result 1; Cancel closes with 2.
 */
@NiagaraType
public class BMyMgrEditDialog extends BDialog
{
	public static final Type TYPE = Sys.loadType(BMyMgrEditDialog.class);

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static boolean controlFlag;
	public static boolean toggleFlag;

	private static final int PAGE = 10;

	private MgrEdit edit;
	private MgrColumn[] columns = new MgrColumn[0];
	private BTable table;
	private BGridPane inputPane;
	private BWbEditor[] editors = new BWbEditor[0];
	private int[] editorRows = new int[0];
	private Command okCommand;
	private Command cancelCommand;
	private DialogKeyListener keyListener;
	private int result = 2;

	public BMyMgrEditDialog()
	{
	}

	public BMyMgrEditDialog(BWidget owner, MgrEdit edit, boolean selectAll)
	{
		super(owner, edit.getTitle(), true);
		this.edit = edit;
		this.columns = edit.getColumns();
		this.editors = new BWbEditor[columns.length];
		this.table = new BTable(new RowModel());
		this.table.setController(new DialogTableController(this));
		this.table.setSelection(new TableRowSelection(this));
		this.inputPane = new BGridPane(1);
		this.okCommand = new OkCommand(this, this);
		this.cancelCommand = new CancelCommand(this, this);
		this.keyListener = new DialogKeyListener(this);

		BGridPane buttons = new BGridPane(2);
		buttons.add(null, new BButton(okCommand));
		buttons.add(null, new BButton(cancelCommand));
		BGridPane form = new BGridPane(1);
		form.add("table", table);
		form.add("input", inputPane);
		form.add("buttons", buttons);
		setContent(form);

		if (selectAll)
		{
			table.getSelection().selectAll();
		}
		else
		{
			table.getSelection().select(edit.getRows().length > 0 ? new int[] { 0 } : new int[0]);
		}
	}

	public int getResult()
	{
		return result;
	}

	static void setResult(BMyMgrEditDialog dialog, int result)
	{
		dialog.result = result;
	}

	static BWidget getInputPane(BMyMgrEditDialog dialog)
	{
		return dialog.inputPane;
	}

	static Command getOkCommand(BMyMgrEditDialog dialog)
	{
		return dialog.okCommand;
	}

	static boolean rowsChanged(int[] newRows, int[] oldRows)
	{
		return !Arrays.equals(newRows, oldRows);
	}

	/**
	 * Takes the changed editors' values into the rows they were loaded from, then loads the
	 * editors for the selected rows. False when an editor's value can't be taken.
	 */
	boolean syncInputPane()
	{
		MgrEditRow[] loaded = rowsAt(editorRows);
		try
		{
			for (int c = 0; c < columns.length; c++)
			{
				if (editors[c] != null && editors[c].isModified() && loaded.length > 0)
				{
					columns[c].fromEditor(loaded, c, editors[c]);
				}
			}
		}
		catch (Exception e)
		{
			BDialog.error(this, String.valueOf(e.getMessage()));
			return false;
		}

		editorRows = table.getSelection().getRows();
		MgrEditRow[] selected = rowsAt(editorRows);
		for (BWidget w : inputPane.getChildWidgets())
		{
			inputPane.remove(w);
		}
		for (int c = 0; c < columns.length; c++)
		{
			editors[c] = selected.length == 0 ? null : columns[c].toEditor(selected, c, editors[c]);
			if (editors[c] != null)
			{
				inputPane.add(columns[c].getName(), editors[c]);
			}
		}
		return true;
	}

	/**
	 * True when every row has a valid name that no other row and no other component of its
	 * container has; otherwise shows the first bad name.
	 */
	boolean checkNames()
	{
		Set<String> names = new HashSet<>();
		for (MgrEditRow row : edit.getRows())
		{
			String name = row.getName();
			BComponent target = row.getTarget();
			BComponent container = target != null && target.getParent() instanceof BComponent ? (BComponent) target.getParent() : edit.getAddContainer();
			boolean taken = container != null && container.get(name) != null && (target == null || container.get(name) != target);
			if (name == null || !SlotPath.isValidName(name) || !names.add(name) || taken)
			{
				BDialog.error(this, String.valueOf(name));
				return false;
			}
		}
		return true;
	}

	/**
	 * Moves the selection to one row up or down, or a page up or down.
	 */
	void moveSelection(KeyEvent event, int keyCode)
	{
		int count = edit.getRows().length;
		if (count == 0)
		{
			return;
		}
		int[] rows = table.getSelection().getRows();
		int at = rows.length == 0 ? 0 : (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_PAGE_UP ? rows[0] : rows[rows.length - 1]);
		switch (keyCode)
		{
			case KeyEvent.VK_UP:
				at--;
				break;
			case KeyEvent.VK_DOWN:
				at++;
				break;
			case KeyEvent.VK_PAGE_UP:
				at -= PAGE;
				break;
			case KeyEvent.VK_PAGE_DOWN:
				at += PAGE;
				break;
			default:
				return;
		}
		at = Math.max(0, Math.min(count - 1, at));
		table.getSelection().select(new int[] { at });
		event.consume();
	}

	private MgrEditRow[] rowsAt(int[] indexes)
	{
		MgrEditRow[] rows = edit.getRows();
		MgrEditRow[] out = new MgrEditRow[indexes.length];
		for (int i = 0; i < indexes.length; i++)
		{
			out[i] = rows[indexes[i]];
		}
		return out;
	}

	/**
	 * The rows: name, type and the cells of the columns that the manager shows.
	 */
	private class RowModel extends TableModel
	{
		private MgrColumn[] shown()
		{
			return Arrays.stream(columns).filter(c -> !c.isUnseen() && !(c instanceof MgrColumn.Name) && !(c instanceof MgrColumn.Type)).toArray(MgrColumn[]::new);
		}

		@Override
		public int getRowCount()
		{
			return edit.getRows().length;
		}

		@Override
		public int getColumnCount()
		{
			return shown().length + 2;
		}

		@Override
		public String getColumnName(int col)
		{
			return col == 0 ? "name" : col == 1 ? "type" : shown()[col - 2].getName();
		}

		@Override
		public Object getValueAt(int row, int col)
		{
			MgrEditRow r = edit.getRows()[row];
			if (col == 0)
			{
				return r.getName();
			}
			if (col == 1)
			{
				return r.getType();
			}
			BValue cell = r.getCell(Arrays.asList(columns).indexOf(shown()[col - 2]));
			return cell == null ? "" : cell;
		}
	}
}
