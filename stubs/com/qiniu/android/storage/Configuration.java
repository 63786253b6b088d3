/*
 * Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.Configuration (not served by the
 * registry). Uploads go to the backend stand-in at the base URL of the system property
 * "hcp.api.base" (the same setting RetrofitUtils reads), defaulting to the app's server URL.
 */
package com.qiniu.android.storage;

public final class Configuration {
    final boolean useHttps;
    final String uploadBase;

    private Configuration(Builder b) {
        this.useHttps = b.useHttps;
        this.uploadBase = System.getProperty("hcp.api.base", "https://api.example");
    }

    public static class Builder {
        private boolean useHttps = true;

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
