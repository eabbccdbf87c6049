package com.jh.placerTemplate.placer;

/**
 * A widget's view that shows its data again when told.
 */
public interface INotifyData {

	void notify$();
}
