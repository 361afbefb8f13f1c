/*
 * String constants that ActionItem uses for its type field.
 */
package com.telsaren.funnyphotoeffectsfree;

public class Actiontype
{
	public static final String ADD = "add";
	public static final String DELETE = "delete";
	
}
