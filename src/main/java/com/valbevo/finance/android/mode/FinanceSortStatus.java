/*
 * Keeps five sort-direction strings and the index of the chosen one.
 */
package com.valbevo.finance.android.mode;

import java.util.ArrayList;

public class FinanceSortStatus extends FinanceAppBean{

	
	private static final long serialVersionUID = 1L;
	
	public ArrayList<String> orientions;
	public int indexChoose;
	
	public FinanceSortStatus(){
		orientions = new  ArrayList<String>();
		// Builds five entries with only index 1 set to "asc", so the list reads desc, asc, desc,
		// desc, desc; indexChoose starts at 0.
		for(int i=0;i<5;i++){
			if(i==1){
				orientions.add("asc");
			} else {
				orientions.add("desc");
			}
		}
	}

}
