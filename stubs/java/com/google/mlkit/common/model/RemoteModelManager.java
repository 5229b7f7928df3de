// Stand-in for ML Kit's RemoteModelManager (not served here). In this stand-in no on-device model is
// ever available: no model is downloaded, every download task fails, and deleting finds nothing to
// delete, so the caller's no-model paths run.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;

public class RemoteModelManager {

    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    private RemoteModelManager() {
    }

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> modelType) {
        return Tasks.forResult(Collections.<T>emptySet());
    }

    public Task<Boolean> isModelDownloaded(RemoteModel model) {
        return Tasks.forResult(false);
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        return Tasks.forException(new IllegalStateException(
                "No on-device model can be downloaded in this build: " + model.getModelName()));
    }

    public Task<Void> deleteDownloadedModel(RemoteModel model) {
        return Tasks.forResult(null);
    }
}
