/* Stand-in for the Socialize SDK's Entity, which no registry here serves. */
package com.socialize.entity;

public class Entity {
	/**
	 * Key and name are dropped here, unlike Socialize's Entity, which keeps them.
	 */
	public static Entity newInstance(String key, String name) {
		return new Entity();
	}
}
