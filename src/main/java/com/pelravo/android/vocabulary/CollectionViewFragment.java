/*
 * Shows a two-column grid of vocabulary collections and opens a sets screen when one is tapped.
 * onViewCreated binds the views, builds a CollectionAdapter with this fragment as its listener,
 * attaches it and asks it to load. The adapter reports back through onCollectionLoaded, which
 * shows or hides the grid and its title. The adapter is registered on the default EventBus only
 * between onStart and onStop, so it receives events only while the fragment is started.
 */
package com.pelravo.android.vocabulary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelravo.android.Callback2;
import com.pelravo.android.MainActivity;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.vocabulary.adapter.CollectionAdapter;
import com.pelravo.android.vocabulary.results.CollectionEvent;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;

public class CollectionViewFragment extends FavoriteVocabFragment implements CollectionAdapter.CollectionListener {

    /**
     * The type is stored under the key "TYPE" in the arguments bundle, so it is still there when
     * the fragment is recreated.
     */
    public static CollectionViewFragment newInstance(int type) {
        CollectionViewFragment fragment = new CollectionViewFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_collection_title)
    TextView tvCollectionTitle;

    CollectionAdapter adapter;


    /**
     * The adapter calls this with the tapped collection's string, which becomes the label of a new
     * SetsFragment. The host activity must be a MainActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onCollectionClicked(String str) {


        ((MainActivity) getActivity()).openFragment(SetsFragment.newInstance(str));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int filter = getArguments().getInt("TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_collection_view,
                container, false);
    }


    /**
     * Grid and title are shown only when the load succeeded and returned at least one item. A
     * failed load, or a success with an empty item list, hides both. The grid is sized from the
     * item count with two columns before the adapter is attached again.
     */
    @Override
    public void onCollectionLoaded(CollectionEvent response) {

        if (response.isSuccess() && !response.getResponse().getItems().isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            tvCollectionTitle.setVisibility(View.VISIBLE);
            setGridLayout(recyclerView, response.getResponse().getItems().size(), 2);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvCollectionTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is created in onViewCreated, which runs before onStart, so it is already set
        // here.
        EventBus.getDefault().register(adapter);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(adapter);
        super.onStop();
    }

    /**
     * ButterKnife.bind must come first, because the adapter is attached to the bound recyclerView
     * right after it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindButterKnife(view);
        adapter = new CollectionAdapter(this, getContext(), repository,-1);
        recyclerView.setAdapter(adapter);
        adapter.loadCollections();
    }

    @Override
    public void showPremiumPrompt() {
        InAppPurchaseFragment fragment = InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean isSubscribed) {

            }
        });
        fragment.show(getChildFragmentManager(), null);
    }
}
