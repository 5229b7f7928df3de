package com.google.android.gms.common.util;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

/**
 * Source of time readings, each returned as a long.
 */
@KeepForSdk
@ShowFirstParty
public interface Clock {
  /**
   * Each reading is a primitive long, so it can never be null and callers need no null check.
   */
  @KeepForSdk
  @RecentlyNonNull
  long a();

  @KeepForSdk
  @RecentlyNonNull
  long b();

  @KeepForSdk
  @RecentlyNonNull
  long c();
}
