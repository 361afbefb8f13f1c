/*
 * Pairs a path with an action type, defaulting to an empty path and "add".
 */
package com.telsaren.funnyphotoeffectsfree;

public class ActionItem
{
	public ActionItem()
	{
		path = "";
		type = Actiontype.ADD;
	}
	public String path;

	public String type;
}
