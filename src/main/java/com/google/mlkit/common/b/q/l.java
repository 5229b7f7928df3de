package com.google.mlkit.common.b.q;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.mlkit_common.zzgq;
import com.google.android.gms.internal.mlkit_common.zzgx;
import com.google.android.gms.internal.mlkit_common.zzis;
import com.google.android.gms.internal.mlkit_common.zzjb;
import com.google.android.gms.internal.mlkit_common.zzjc;
import com.google.android.gms.internal.mlkit_common.zzjd;
import com.google.android.gms.internal.mlkit_common.zzje;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;

final class l extends BroadcastReceiver {
    private final TaskCompletionSource<Void> b;
    private final long a;
    final f_2 c;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        long longExtra = intent.getLongExtra("extra_download_id", -1L);
        if (longExtra != this.a) {
            return;
        }
        Integer downloadStatus = this.c.e();
        synchronized (this.c) {
            try {
                this.c.c_3.b().unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                f_2.m_2.i("ModelDownloadManager", "Exception thrown while trying to unregister the broadcast receiver for the download", e);
            }
            this.c.a.remove(this.a);
            this.c.b.remove(this.a);
        }
        // Status 16 marks a failed download, 8 a successful one.
        if (downloadStatus != null) {
            if (downloadStatus.intValue() == 16) {
                f_2 manager = this.c;
                manager.g.c(zzje.b(), manager.e, false, manager.f(Long.valueOf(longExtra)));
                this.b.setException(this.c.y(Long.valueOf(longExtra)));
                return;
            }
            if (downloadStatus.intValue() == 8) {
                zzjb analytics = this.c.g;
                zzis event = zzje.b();
                com.google.mlkit.common.a.c model = this.c.e;
                zzjc eventBuilder = zzjd.h();
                eventBuilder.a(zzgq.NO_ERROR);
                eventBuilder.c(true);
                eventBuilder.d(this.c.e.d());
                eventBuilder.e(zzgx.SUCCEEDED);
                analytics.b(event, model, eventBuilder.g());
                this.b.setResult(null);
                return;
            }
        }
        this.c.g.c(zzje.b(), this.c.e, false, 0);
        this.b.setException(new MlKitException("Model downloading failed", 13));
    }

    l(f_2 manager, long downloadId, TaskCompletionSource completionSource, k marker) {
        this.c = manager;
        this.a = downloadId;
        this.b = completionSource;
    }
}
