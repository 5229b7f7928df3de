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

import androidx.fragment.app.h_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelravo.android.BaseFragment3;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.model.Word;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

/**
 * Dialog that toggles favorite state for a Hindi and an English word, then tells its host fragment
 * when it closes.
 */
public class AddToFavDialog extends BaseFragment3 implements View.OnClickListener {
    public static final String TAG = AddToFavDialog.class.getSimpleName();

    @Inject FavoritesManager favorites;

    @BindView TextView tvHindi, tvEnglish;
    @BindView ImageButton ibHindi, ibEnglish;
    @BindView TextView tvClose;

    private String hindiWord;
    private String englishWord;

    /**
     * An empty or null word always shows the outline icon, and the favorites manager is not
     * queried for it.
     */
    private int getFavIcon(String word) {
        if (TextUtils.isEmpty(word))
            return R.drawable.ic_favorite_border;
        return favorites.isFavorite(word) ?
                R.drawable.ic_favorite_solid : R.drawable.ic_favorite_border;
    }

    /**
     * Stores both words as arguments so they are read back in U0, then shows the dialog with a
     * null tag.
     */
    public static AddToFavDialog newInstance(h_2 fm, String hindi, String english) {
        AddToFavDialog fragment = new AddToFavDialog();

        Bundle args = new Bundle();
        args.putString("HINDI", hindi);
        args.putString("ENGLISH", english);

        fragment.d2(args);
        fragment.E2(fm, null);
        return fragment;
    }

    @Override
    public void R0(Context context) {
        super.R0(context);
        // The host fragment must be a HomeFragment, or this cast throws when the dialog is
        // attached.
        valueListener = (HomeFragment) l0();
    }

    @Override
    public void U0(Bundle savedInstanceState) {
        // Injection must finish before u1 runs, because getFavIcon reads favorites.
        super.U0(savedInstanceState);
        ((PelravoApplication)(N().getApplicationContext()))
                .getFavoritesComponent()
                .inject(this);
        hindiWord = V().getString("HINDI");
        englishWord = V().getString("ENGLISH");
    }

    @Override
    public View Z0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so layout params from the root of the layout file are not
        // applied.
        return inflater.inflate(R.layout.dialog_add_to_fav, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_english:
                // The icon follows the toggle's return value, so a true result is shown as solid.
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
                t2();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismiss, whether anything was toggled or not, so the host can refresh its
        // favorite state.
        if (valueListener != null)
            valueListener.onValueChanged(TAG, true);
    }

    @Override
    public void u1(View view, Bundle savedInstanceState) {
        super.u1(view, savedInstanceState);
        // Views must be bound before the icons and text are set below.
        ButterKnife.b(this, view);
        ibHindi.setImageResource(getFavIcon(hindiWord));
        ibEnglish.setImageResource(getFavIcon(englishWord));
        tvHindi.setText(hindiWord);
        tvEnglish.setText(englishWord);

        ibEnglish.setOnClickListener(this::onClick);
        ibHindi.setOnClickListener(this::onClick);
        tvClose.setOnClickListener(this::onClick);
    }
}
