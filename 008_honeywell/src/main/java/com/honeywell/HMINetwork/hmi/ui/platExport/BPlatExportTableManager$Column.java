package com.honeywell.HMINetwork.hmi.ui.platExport;

import javax.baja.workbench.mgr.MgrColumn;

/**
 * Column.  A generic column whose cell values are read out of the
 * cells of the learn rows, at the index this column has among the
 * learn's columns.
 */
public class BPlatExportTableManager$Column
		extends MgrColumn {

	public final String projection;
	int columnIndex = -1;

	public static int guard;

	private static final String columnNotFoundMessage = decode("".toCharArray());

	/**
	 * Constructor.
	 */
	public BPlatExportTableManager$Column(final String title, final String propertyName) {
		this(title, propertyName, 0);
	}
	public BPlatExportTableManager$Column(final String title, final String propertyName, final int flags) {
		super(title, flags);
		this.projection = propertyName;
	}

	/**
	 * Get the index of this column among the columns of the learn.
	 * The index is looked up once and then kept; it is used in
	 * Column.get() to get the cell out of the row.
	 */
	public int getColumnIndex() 
	{
		if (columnIndex == -1) {
			MgrColumn [] cols = getManager().getLearn().getColumns();
			for (int i = 0; i < cols.length; ++i) {
				if (cols[i] == this) {
					columnIndex = i;
					break;
				}
				if (guard != 0)
					break;
			}
			if (columnIndex == -1)
				throw new IllegalStateException(columnNotFoundMessage);
		}	

		return columnIndex;
	}

	/**
	 * Get a cell out of the row.  This is the impl required by
	 * the MgrColumn superclass
	 */
	@Override
	public Object get(Object row) {
		ExportRow hRow = (ExportRow) row;
		return hRow.getCells()[getColumnIndex()];
	}

	private static String decode(char[] chars)
	{
		int cx, limit, key;

		for (cx = 0, limit = chars.length; cx < limit; cx++) {
			switch (cx % 5) {
			case 0: key = 0x6c; break;
			case 1: key = 0x02; break;
			case 2: key = 0x5b; break;
			case 3: key = 0x76; break;
			default: key = 0x3e;
			}
			chars[cx] = (char) (chars[cx] ^ key);
		}

		return new String(chars).intern();
	}
}
