package com.pelravo.android.forum.model;

import androidx.annotation.Keep;

/**
 * The JSON body of an edited post (PUT forums/posts/{id}).
 * ForumOnlineService declares the call, but nothing in the app makes it, so no field is known.
 */
@Keep
public class EditPost {
}
