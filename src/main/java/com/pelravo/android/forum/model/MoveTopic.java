package com.pelravo.android.forum.model;

import androidx.annotation.Keep;

/**
 * The JSON body of a topic move (PUT forums/topics).
 * ForumOnlineService declares the call, but nothing in the app makes it, so no field is known.
 */
@Keep
public class MoveTopic {
}
