/* Stand-in for the Socialize SDK's Entity, which no registry here serves. */
package com.socialize.entity;

public class Entity {
	public final String key;
	public final String name;

	private Entity(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public static Entity newInstance(String key, String name) {
		return new Entity(key, name);
	}
}
