/*
 * Abstract dialog base giving capture dialogs a package-visible TranslationModelManager field,
 * presenter, which WordCaptureFragment assigns.
 */
package com.pelravo.android.cameratranslate;

import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.android.googletranslate.TranslationModelManager;

public abstract class BaseCaptureFragment extends ThemedDialogFragment {

    TranslationModelManager presenter;

}
