package com.jh.publicwebviewcomponentinterface.interfaces;

public interface IHideTitle {

	void hideTitle();

	void showTitle();
}
