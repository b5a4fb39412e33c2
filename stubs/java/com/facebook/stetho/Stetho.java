// Stand-in for Facebook's Stetho (com.facebook.stetho:stetho), which no registry here serves.
// Only the members MotolifeApplication calls; it does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder();
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return new DumperPluginsProvider();
    }

    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context) {
        return new InspectorModulesProvider();
    }

    /**
     * Here initialize does nothing, whereas Stetho's initialize starts its dumpapp and inspector
     * debugging servers.
     */
    public static void initialize(Initializer initializer) {
    }

    public static class DumperPluginsProvider {
    }

    public static class InspectorModulesProvider {
    }

    public static class Initializer {
    }

    public static class InitializerBuilder {

        public InitializerBuilder enableDumpapp(DumperPluginsProvider plugins) {
            return this;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider modules) {
            return this;
        }

        public Initializer build() {
            return new Initializer();
        }
    }
}
