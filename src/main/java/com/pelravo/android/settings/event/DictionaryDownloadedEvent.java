/*
 * Reports whether a dictionary download succeeded. OfflineDbManager reads only the public success
 * flag and re-posts a new instance after updating its status.
 */
package com.pelravo.android.settings.event;

public class DictionaryDownloadedEvent {
    public boolean success;
    private int dictionaryVersion;
    private String definitionVersion;

    public DictionaryDownloadedEvent(boolean success, String dictionaryVersion, String definitionVersion) {
        this.success = success;
        // The version arguments are not stored.
        this.dictionaryVersion = this.dictionaryVersion;
        this.definitionVersion = this.definitionVersion;
    }
}
