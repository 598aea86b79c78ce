package com.myrias.handler;

/**
 * The table master's choice: the table, 0 while the spinner shows its placeholder, and the order.
 */
public class TableHandler {
	private int tableValue = 0;
	private boolean randomOrder = false;

	public int getTableValue() {
		return tableValue;
	}

	public void setTableValue(int tableValue) {
		this.tableValue = tableValue;
	}

	public boolean isRandomOrder() {
		return randomOrder;
	}

	public void setRandomOrder(boolean randomOrder) {
		this.randomOrder = randomOrder;
	}
}
