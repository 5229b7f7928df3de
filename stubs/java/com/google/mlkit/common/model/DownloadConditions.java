// Stand-in for ML Kit's DownloadConditions (not served here): the conditions a model download
// waits for. The stand-in only records them; no download ever happens (see RemoteModelManager).
package com.google.mlkit.common.model;

public class DownloadConditions {

    private final boolean wifiRequired;

    private DownloadConditions(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }

    public static class Builder {
        private boolean wifiRequired;

        public Builder requireWifi() {
            wifiRequired = true;
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions(wifiRequired);
        }
    }
}
