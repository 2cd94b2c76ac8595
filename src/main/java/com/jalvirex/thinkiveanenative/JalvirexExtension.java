/*
 * Extension entry point: every createContext call builds a new JalvirexExtensionContext, ignoring
 * the requested type.
 */
package com.jalvirex.thinkiveanenative;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class JalvirexExtension implements FREExtension {

	public FREContext createContext(String contextType) {
		return new JalvirexExtensionContext();
	}

	public void dispose() {

	}

	public void initialize() {

	}

}
