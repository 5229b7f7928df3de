/*
 * Shows a congratulation popup with a message, a next action and a share button. newInstance
 * stores the message, calls setCancelable(false), registers the dismiss callback and passes the
 * manager to show. onCreateView finds the views and onViewCreated wires them and writes the
 * message. Next reports true to the inherited dismissCallback, and share calls AppUtils.shareApp
 * with getActivity().
 */
package com.pelravo.android.vocabularyquizz.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelravo.android.Callback2;
import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

public class ResultDialog extends ThemedDialogFragment implements View.OnClickListener {
    private static final String TAG12 = ResultDialog.class.getSimpleName();
    private View nextView;
    private String message;
    private TextView messageView;
    private ImageButton shareButton;

    /**
     * Built this way, the message stays null, so the message view shows empty text.
     */
    public ResultDialog() { }

    /**
     * Only the message is kept here; the callback reaches the dialog through setDismissCallback in
     * newInstance.
     */
    public ResultDialog(String message, Callback2<Boolean> dismissCallback) {
        this.message = message;
    }

    public static ResultDialog newInstance(FragmentManager manager, String message, Callback2<Boolean> dismissCallback) {
        ResultDialog dialog = new ResultDialog(message, dismissCallback);
        dialog.setCancelable(false);
        dialog.setDismissCallback(dismissCallback);
        dialog.show(manager, TAG12);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_congrats_popup, container, false);
        nextView = root.findViewById(R.id.tv_next);
        messageView = root.findViewById(R.id.tv_message);
        shareButton = root.findViewById(R.id.ib_share);
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This class makes no dismiss call; the next action only reports true and leaves
            // closing to whoever receives it.
            case R.id.tv_next: {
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
        nextView.setOnClickListener(this);
        messageView.setText(message);
        shareButton.setOnClickListener(this::onClick);
    }

}
