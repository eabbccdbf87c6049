package com.jh.publicwebviewcomponentinterface.interfaces;

public interface IShowShareBt {

	void showShareBt();

	void hideShareBt();
}
