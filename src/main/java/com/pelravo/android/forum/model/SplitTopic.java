package com.pelravo.android.forum.model;

import androidx.annotation.Keep;

/**
 * The JSON body of a topic split (POST forums/topics/split).
 * ForumOnlineService declares the call, but nothing in the app makes it, so no field is known.
 */
@Keep
public class SplitTopic {
}
