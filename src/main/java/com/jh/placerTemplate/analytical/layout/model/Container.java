package com.jh.placerTemplate.analytical.layout.model;

import java.util.ArrayList;

/**
 * A part of the screen; its elements are Containers and Widgets.
 */
public class Container {
	public String position;
	public ArrayList<Object> elements = new ArrayList<Object>();
}
