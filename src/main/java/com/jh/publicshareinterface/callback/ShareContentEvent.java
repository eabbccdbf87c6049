package com.jh.publicshareinterface.callback;

public interface ShareContentEvent {

	void getShareContent();
}
