package com.jh.circle.entity;

/**
 * An emoji key: its picture's drawable id and the code it writes, such as "[smile]".
 */
public class Emoji {
	private final int id;
	private final String character;

	public Emoji(int id, String character) {
		this.id = id;
		this.character = character;
	}

	public int getId() {
		return id;
	}

	/**
	 * Empty for the delete key.
	 */
	public String getCharacter() {
		return character;
	}
}
