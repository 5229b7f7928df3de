package com.google.mlkit.common.internal.a;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzgb;
import com.google.android.gms.internal.mlkit_common.zzgj;
import com.google.android.gms.internal.mlkit_common.zzgr;
import com.google.android.gms.internal.mlkit_common.zzgt;
import com.google.android.gms.internal.mlkit_common.zzhb;
import com.google.android.gms.internal.mlkit_common.zzjb;
import com.google.android.gms.internal.mlkit_common.zzje;
import com.google.android.gms.internal.mlkit_common.zzjo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.b.m;
import com.google.mlkit.common.b.q.c;
import com.google.mlkit.common.b.q.d_2;
import com.google.mlkit.common.b.q.f_2;
import com.google.mlkit.common.b.q.i_2;

public final class h_2 implements i_2 {
    private final com.google.mlkit.common.b.i_2 a;
    private final zzjb b;

    public h_2(com.google.mlkit.common.b.i_2 componentContainer) {
        zzjb logger = zzjo.a("common");
        this.a = componentContainer;
        this.b = logger;
    }

    private final f_2 h(com.google.mlkit.common.a.a model) {
        com.google.mlkit.common.b.q.g_2 downloadConfig = new com.google.mlkit.common.b.q.g_2(this.a, model, null, new c(this.a), new b(this.a, model.e()));
        return f_2.g(this.a, model, new c(this.a), downloadConfig, this.a.a(d_2.class));
    }

    @Override // com.google.mlkit.common.b.q.i_2
    public final Task a(com.google.mlkit.common.a.c remoteModel, com.google.mlkit.common.a.b downloadConditions) {
        f_2 manager = h((com.google.mlkit.common.a.a) remoteModel);
        manager.k(downloadConditions);
        return Tasks.forResult(null).onSuccessTask(com.google.mlkit.common.b.g_2.f(), new g_2(manager));
    }

    @Override // com.google.mlkit.common.b.q.i_2
    public final Task b(com.google.mlkit.common.a.c remoteModel) {
        final com.google.mlkit.common.a.a model = (com.google.mlkit.common.a.a) remoteModel;
        return com.google.mlkit.common.b.g_2.b().c(() -> h(model).h()).continueWith(task -> {
            final boolean booleanValue = (Boolean) task.getResult();
            zzjb logger = this.b;
            zzgt event = new zzgt();
            zzgj downloadedInfo = new zzgj();
            downloadedInfo.a(zzhb.CUSTOM);
            downloadedInfo.b(booleanValue);
            event.d(downloadedInfo.c());
            logger.a(zzje.a(event), zzgr.REMOTE_MODEL_IS_DOWNLOADED);
            return booleanValue;
        });
    }

    @Override // com.google.mlkit.common.b.q.i_2
    public final Task c(com.google.mlkit.common.a.c remoteModel) {
        final com.google.mlkit.common.a.a model = (com.google.mlkit.common.a.a) remoteModel;
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        com.google.mlkit.common.b.g_2.f().execute(() -> {
            try {
                new c(this.a).a(m.CUSTOM, Preconditions.checkNotNull(model.b()));
            } catch (RuntimeException e) {
                taskCompletionSource.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e));
                return;
            }
            taskCompletionSource.setResult(null);
        });
        return taskCompletionSource.getTask().continueWith(task -> {
            final boolean s = task.isSuccessful();
            zzjb logger = this.b;
            zzgt event = new zzgt();
            zzgb deleteInfo = new zzgb();
            deleteInfo.a(zzhb.CUSTOM);
            deleteInfo.b(s);
            event.e(deleteInfo.c());
            logger.a(zzje.a(event), zzgr.REMOTE_MODEL_DELETE_ON_DEVICE);
            return null;
        });
    }
}
