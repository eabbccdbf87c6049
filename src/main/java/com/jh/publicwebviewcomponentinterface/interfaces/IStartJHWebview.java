package com.jh.publicwebviewcomponentinterface.interfaces;

import android.content.Context;
import android.content.Intent;

import com.jh.publicwebviewcomponentinterface.dto.PassDTO;

public interface IStartJHWebview {

	void startJHWebview(Context context, PassDTO passDto, boolean newPage);

	Intent getJHWebviewIntent(Context context, PassDTO dto);
}
