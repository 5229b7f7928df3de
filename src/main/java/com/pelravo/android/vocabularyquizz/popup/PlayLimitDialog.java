/*
 * Shows the answered questions of one word list in a results popup with next and share actions.
 * newInstance puts listId into a Bundle under "list_id", passes it to setArguments, calls
 * setCancelable(false), registers the dismiss callback and calls show. onCreate reads the id back
 * from getArguments(). onViewCreated then loads that list's saved records into a
 * QuizzResultAdapter, or reports true and calls dismiss() at once when none exist. Next saves null
 * as the list's records before reporting true.
 */
package com.pelravo.android.vocabularyquizz.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabularyquizz.adapter.QuizzResultAdapter;
import com.pelravo.dictionary.konkani.english.R;

public class PlayLimitDialog extends ThemedDialogFragment implements View.OnClickListener {
    private static final String TAG14 = PlayLimitDialog.class.getSimpleName();
    private RecyclerView recycler;
    private View nextView;
    private View shareView;
    /**
     * Stays null when getArguments() returns null, in which case prefs is queried with a null id.
     */
    private String listId;

    public PlayLimitDialog() { }
    public static PlayLimitDialog newInstance(FragmentManager manager, Callback2<Boolean> dismissCallback, String listId) {
        PlayLimitDialog dialog = new PlayLimitDialog();
        Bundle bundle = new Bundle();
        bundle.putString("list_id", listId);
        dialog.setCancelable(false);
        dialog.setArguments(bundle);
        dialog.setDismissCallback(dismissCallback);
        dialog.show(manager, TAG14);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            listId = getArguments().getString("list_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_quizz_results_popup, container, false);
        recycler = (RecyclerView) root.findViewById(R.id.recycler);
        nextView = root.findViewById(R.id.tv_next);
        shareView =root.findViewById(R.id.ib_share);
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next: {
                // The records are cleared by saving null before the callback runs, so anything the
                // callback triggers no longer finds this list's records in prefs.
                prefs.saveQuizzRecords(null, listId);
                dismissCallback.onResult(true);
            }
            break;
            case R.id.ib_share: {
                AppUtils.shareApp(getActivity());
            }
            break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextView.setOnClickListener(this::onClick);
        shareView.setOnClickListener(this::onClick);
        // Missing or empty records skip the results list entirely: the callback gets true and
        // dismiss() runs before the recycler is given any adapter.
        if (prefs.getQuizzRecords(listId) == null || prefs.getQuizzRecords(listId).isEmpty()){
            if (dismissCallback != null) dismissCallback.onResult(true);
            dismiss();
        }
        else{
            recycler.setAdapter(new QuizzResultAdapter(prefs.getQuizzRecords(listId)));
        }
    }

}
