package com.jh.placerTemplate.analytical.layout.model;

/**
 * The bottom menu; its elements name main-menu items by id.
 */
public class BottomMenu extends Widget {
}
