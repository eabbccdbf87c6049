package com.jh.placerTemplate.analytical.layout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.app.application.AppSystem;
import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Widget;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The screen's layout, from assets/layout.json: containers with a position, whose elements are
 * containers ("type": "container") and widgets ("type": "BottomMenu", or another kind).
 */
public class LayoutControllerImpl {
	private static LayoutControllerImpl instance;
	private final ArrayList<Container> layout = new ArrayList<Container>();

	private LayoutControllerImpl() {
		try (Reader in = new InputStreamReader(AppSystem.getInstance().getContext().getAssets()
				.open("layout.json"), "UTF-8")) {
			for (JsonElement container : JsonParser.parseReader(in).getAsJsonArray()) {
				layout.add(container(container.getAsJsonObject()));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized LayoutControllerImpl getInstance() {
		if (instance == null) {
			instance = new LayoutControllerImpl();
		}
		return instance;
	}

	private static Container container(JsonObject json) {
		Container container = new Container();
		container.position = json.has("position") ? json.get("position").getAsString() : null;
		for (JsonElement element : json.getAsJsonArray("elements")) {
			JsonObject object = element.getAsJsonObject();
			String type = object.get("type").getAsString();
			container.elements.add(type.equals("container") ? container(object)
					: new Gson().fromJson(object, type.equals("BottomMenu") ? BottomMenu.class : Widget.class));
		}
		return container;
	}

	public ArrayList<Container> getLayout() {
		return layout;
	}
}
