package com.telsaren.funnyphotoeffectsfree;

import java.util.ArrayList;

/**
 * Shared undo/redo history. lastindex sits one past the last applied action.
 */
public class UserAction {
	private static ArrayList<ActionItem> arrayAction = new ArrayList<ActionItem>();
	
	public static  int lastindex=arrayAction.size();
	
	public static void addPath(ActionItem actionItem) {
		// A new action drops the undone entries past lastindex, so redo and undo can't replay them.
		arrayAction.subList(Math.max(lastindex, 0), arrayAction.size()).clear();
		arrayAction.add(actionItem);
		// Adding moves lastindex to the end.
		lastindex=arrayAction.size();
		
	}


	public static ActionItem undo() {
		if(arrayAction!=null && arrayAction.size()>0){
		// lastindex can drop below zero on repeated undo; redo clamps it back to 0.
		lastindex--;
		if(lastindex>=0 && lastindex<arrayAction.size())
		return arrayAction.get(lastindex);
		else 
		return null;
	}
	return null;
	}

	public static ActionItem redo() {
		if (arrayAction != null && arrayAction.size() > 0) {
			if (lastindex < 0) {
				lastindex = 0;
			}

			if (lastindex < arrayAction.size() && lastindex >= 0) {
				ActionItem actionitem = arrayAction.get(lastindex);
				lastindex++;
				return actionitem;
			} else
				return null;
		}

		return null;
	}

	
	
}
