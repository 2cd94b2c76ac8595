// Stand-in for the vendor mobile framework: the registry of native web modules.
package com.android.thinkive.framework.module;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {
    private static final ModuleManager instance = new ModuleManager();
    private final List<IWebModule> modules = new ArrayList<IWebModule>();

    public static ModuleManager getInstance() {
        return instance;
    }

    public synchronized void registerModule(IWebModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }
}
