/*
 * Shows a dialog with a Hindi and an English word, each beside a heart button that adds that word
 * to favorites or removes it. newInstance packs both words into arguments and shows the dialog at
 * once. onCreate injects the FavoritesManager and unpacks the words, and onViewCreated binds the
 * views and draws each icon from the current favorite state. A click toggles the stored state
 * through FavoritesManager and redraws only the clicked icon. On dismissal the parent
 * HomeFragment, when there is one, is told through valueListener.
 */
package com.pelravo.android.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelravo.android.BaseFragment3;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.model.Word;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

public class AddToFavDialog extends BaseFragment3 implements View.OnClickListener {
    /**
     * onDismiss passes this value to valueListener, so the receiver can tell which dialog reported
     * the change.
     */
    public static final String TAG = AddToFavDialog.class.getSimpleName();

    @Inject FavoritesManager favorites;

    @BindView(R.id.tv_hindi) TextView tvHindi;
    @BindView(R.id.tv_english) TextView tvEnglish;
    @BindView(R.id.ib_hindi) ImageButton ibHindi;
    @BindView(R.id.ib_english) ImageButton ibEnglish;
    @BindView(R.id.tv_close) TextView tvClose;

    private String hindiWord;
    private String englishWord;

    /**
     * A null or empty word gets the outline icon without consulting favorites, so isFavorite is
     * never asked about a missing word.
     */
    private int getFavIcon(String word) {
        if (TextUtils.isEmpty(word))
            return R.drawable.ic_favorite_border;
        return favorites.isFavorite(word) ?
                R.drawable.ic_favorite_solid : R.drawable.ic_favorite_border;
    }

    /**
     * Stores both words as arguments so they are read back in onCreate, then shows the dialog with
     * a null tag.
     */
    public static AddToFavDialog newInstance(FragmentManager fm, String hindi, String english) {
        AddToFavDialog fragment = new AddToFavDialog();

        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate; a key that differs leaves that word
        // null there.
        args.putString("HINDI", hindi);
        args.putString("ENGLISH", english);

        fragment.setArguments(args);
        fragment.show(fm, null);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment returns null when the dialog is shown on an activity's manager, which
        // leaves valueListener null, and onDismiss checks for that; a parent of any type other
        // than HomeFragment makes this cast throw ClassCastException.
        valueListener = (HomeFragment) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must finish before onViewCreated runs, because getFavIcon reads favorites.
        super.onCreate(savedInstanceState);
        ((PelravoApplication)(getActivity().getApplicationContext()))
                .getFavoritesComponent()
                .inject(this);
        // The framework keeps the arguments set in newInstance, so the words are read back here
        // after the fragment is recreated too.
        hindiWord = getArguments().getString("HINDI");
        englishWord = getArguments().getString("ENGLISH");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_to_fav, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_english:
                // With an empty word the click does nothing; otherwise the icon is drawn solid
                // when toggleFavorite returns true and as an outline when it returns false.
                if (!TextUtils.isEmpty(englishWord))
                    ibEnglish.setImageResource(favorites.toggleFavorite(new Word(englishWord)) ?
                            R.drawable.ic_favorite_solid : R.drawable.ic_favorite_border);
                break;
            case R.id.ib_hindi:
                if (!TextUtils.isEmpty(hindiWord))
                    ibHindi.setImageResource(favorites.toggleFavorite(new Word(hindiWord)) ?
                            R.drawable.ic_favorite_solid : R.drawable.ic_favorite_border);
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The parent hears of every close, whatever was toggled, with this dialog's TAG and true.
        if (valueListener != null)
            valueListener.onValueChanged(TAG, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every view field is null until bind fills it.
        ButterKnife.bind(this, view);
        ibHindi.setImageResource(getFavIcon(hindiWord));
        ibEnglish.setImageResource(getFavIcon(englishWord));
        tvHindi.setText(hindiWord);
        tvEnglish.setText(englishWord);

        ibEnglish.setOnClickListener(this::onClick);
        ibHindi.setOnClickListener(this::onClick);
        tvClose.setOnClickListener(this::onClick);
    }
}
