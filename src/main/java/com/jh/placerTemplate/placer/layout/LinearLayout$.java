package com.jh.placerTemplate.placer.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.WidgetControler;

/**
 * Lays out a container's elements in a row.
 */
public class LinearLayout$ extends LinearLayout {

	public LinearLayout$(Context context, Container container) {
		super(context);
		for (Object element : container.elements) {
			View view = element instanceof Container ? new LinearLayout$(context, (Container) element)
					: WidgetControler.getInstance(context).reDraw((Widget) element);
			if (view != null) {
				addView(view);
			}
		}
	}
}
