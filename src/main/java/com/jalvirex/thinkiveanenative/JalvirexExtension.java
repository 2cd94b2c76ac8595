package com.jalvirex.thinkiveanenative;

import com.adobe.fre.FREContext;

public class JalvirexExtension {

	public FREContext createContext(String contextType) {
		return new JalvirexExtensionContext();
	}

	public void dispose() {

	}

	public void initialize() {

	}

}
