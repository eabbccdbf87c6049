package com.jh.placerTemplate.analytical.layout.model;

import java.util.ArrayList;

public class Widget {
	public String id;
	public ArrayList<Widget> elements;
}
