package com.ai.wocampus.entity;

import java.util.ArrayList;

/**
 * A bill table: a heading (name and amount) and its detail rows.
 */
public class DataTable {

	private String tableName;
	private String tableValue;
	private ArrayList<DataRow> rows = new ArrayList<DataRow>();

	public DataTable(String tableName, String tableValue) {
		this.tableName = tableName;
		this.tableValue = tableValue;
	}

	public void addNewRow(DataRow row) {
		rows.add(row);
	}

	public int getRowCount() {
		return rows.size();
	}

	/** Null when the index is out of range, as DataRow.getItemPar. */
	public DataRow getRowAt(int index) {
		return index >= 0 && index < rows.size() ? rows.get(index) : null;
	}

	public String getTableName() {
		return tableName;
	}

	public String getTableValue() {
		return tableValue;
	}
}
