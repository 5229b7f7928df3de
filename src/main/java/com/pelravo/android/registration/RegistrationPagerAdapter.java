/*
 * Supplies the two tabs of the registration pager: position 0 is the login fragment and position 1
 * the registration fragment, with titles read from string resources through the stored context.
 */
package com.pelravo.android.registration;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelravo.dictionary.konkani.english.R;

public class RegistrationPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public RegistrationPagerAdapter(FragmentManager fm, Context context) {
        // With this behavior only the visible page is moved to RESUMED; the other tab stays at
        // most STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return LoginFragment.newInstance();
            case 1:
                return RegistrationFragment2.newInstance();
        }
        // Positions other than 0 and 1 give null; getCount keeps the pager from asking for them.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.LOGIN);
            case 1:
                return context.getString(R.string.REGISTER);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem and getPageTitle.
        return 2;
    }
}
