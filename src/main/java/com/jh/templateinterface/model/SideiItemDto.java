package com.jh.templateinterface.model;

/**
 * An item of a side menu.
 */
public class SideiItemDto {
}
