/*
 * Lets the user rename a vocabulary list and change its description from a bottom sheet. The list
 * arrives in the fragment arguments, is read back in onCreate, and its name and description
 * prefill two text fields. The submit button sends an edit for that list's id through the injected
 * repository. The answer comes back as a HomeAddWordEvent on the default EventBus, which the sheet
 * receives only between onStart and onStop. On success it refetches the lists and closes. The
 * repository's cache flag is off while the sheet is started and back on once it stops.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.vocabulary.results.HomeAddWordEvent;
import com.pelravo.android.vocabulary.model.EditList;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditListSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private Vocab vocab;
    private EditText nameEdit, desEdit;
    private TextView submitButton;

    @Inject
    VocabularyRepository vocabRepository;

    /**
     * The context parameter is not used. The list is kept both in the field and in the arguments
     * bundle under "vocab", and onCreate overwrites the field from that bundle.
     */
    public EditListSheet(@NonNull Context context, Vocab vocab) {
        this.vocab = vocab;
        Bundle args = new Bundle();
        args.putSerializable("vocab", vocab);
        setArguments(args);
    }

    /**
     * Used when the sheet is recreated. onCreate reads the "vocab" argument, so a sheet built this
     * way needs that argument set before it is created.
     */
    public EditListSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is kept in the arguments, so a sheet recreated by the system still has it.
        vocab = (Vocab) getArguments().getSerializable("vocab");

        ((PelravoApplication) getActivity().getApplicationContext()).getVocabularyComponent().injectListDialog(this);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, which the lint suppression above covers; the bottom sheet
        // dialog supplies the container.
        View view = inflater.inflate(R.layout.layout_edit_list, null);

        desEdit = view.findViewById(R.id.edit_des);
        nameEdit = view.findViewById(R.id.edit_name);
        submitButton = view.findViewById(R.id.btn_submit);

        // Routes clicks to this sheet's own onClick; the submit button is the only view given a
        // listener.
        submitButton.setOnClickListener(this::onClick);

        // Prefilling means an untouched field resubmits the list's current value.
        nameEdit.setText(vocab.getListName());
        desEdit.setText(vocab.getListDes());

        return view;
    }

    @Override
    public void onClick(View view) {
        // The name is required after trimming, so "   " counts as empty: the field shows an error
        // and nothing is sent. The description may be empty.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            nameEdit.setError("Empty!");
            nameEdit.requestFocus();
            return;
        }
        Toast.makeText(getContext(), "Processing..", Toast.LENGTH_SHORT).show();
        // Stays disabled until onResponse re-enables it, so a second tap cannot send a second edit
        // while one is pending.
        submitButton.setEnabled(false);
        // Both texts are trimmed before sending, and the target id comes from the stored list, not
        // from the fields.
        vocabRepository.editList2(new EditList(nameEdit.getText().toString().trim(), desEdit.getText().toString().trim()), vocab.getListId());
    }

    /**
     * Receives every HomeAddWordEvent posted while the sheet is registered, not only the answer to
     * this sheet's edit. On failure the event's key is shown as the message.
     */
    @Subscribe
    public void onResponse(HomeAddWordEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
            // Caching is turned off before the refetch so the fetch does not come from the cache.
            vocabRepository.setUseCache(false);
            vocabRepository.fetchVocab("time", 0);
            dismiss();
        } else {
            Toast.makeText(getContext(), event.getKey(), Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so after a failure the user can correct the input and submit
        // again.
        submitButton.setEnabled(true);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so responses are handled only
        // while the sheet is started.
        EventBus.getDefault().register(this);
        vocabRepository.setUseCache(false);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Caching is restored for the rest of the app once the sheet is no longer started.
        vocabRepository.setUseCache(true);
    }
}
