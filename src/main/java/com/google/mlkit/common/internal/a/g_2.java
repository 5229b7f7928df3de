package com.google.mlkit.common.internal.a;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.b.q.f_2;

final class g_2 implements SuccessContinuation {
    private final f_2 a;

    g_2(f_2 downloadManager) {
        this.a = downloadManager;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object previousResult) {
        return this.a.a();
    }
}
